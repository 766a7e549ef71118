/*
 * Gives entity subclasses a mapping from an integer source type to a fixed key prefix ending in
 * "^", which BankCard.generateGroupUuid puts in front of its identifiers.
 */
package unnamed;

public abstract class BaseModel
{
    protected String schemaPrefix(int sourceType)
    {
        String sourceKeyPrefix = "";
        // Types 3 and 9 share one prefix, as do 4 and 11; any other value, such as 6 or -1, logs
        // at debug level and returns the empty string.
        switch (sourceType)
        {
            case 0:
                sourceKeyPrefix = "TMAT01^";
                break;
            case 1:
                sourceKeyPrefix = "sms^";
                break;
            case 2:
                sourceKeyPrefix = "TMDB01^";
                break;
            case 3:
            case 9:
                sourceKeyPrefix = "TMMB01^";
                break;
            case 4:
            case 11:
                sourceKeyPrefix = "TEDB01^";
                break;
            case 5:
                sourceKeyPrefix = "TEMB01^";
                break;
            case 10:
                sourceKeyPrefix = "NLN01^";
                break;
            default:
                LogHelper.debugWithTag("BaseModel", "schemaPrefix empty str,sourceType = " +sourceType);
                break;
        }
        return sourceKeyPrefix;
    }//end method schemaPrefix

}
