/*
 * Adds an id, a creation time, a last-modify time and a client id to BaseModel. lastModifyTime has
 * a setter only and is read just by toString.
 */
package unnamed;

public class BaseEntity extends BaseModel
{
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setLastModifyTime(long lastModifyTime)
    {
        this.lastModifyTime = lastModifyTime;
    }

    public long getClientId()
    {
        return this.clientId;
    }

    public void setClientId(long clientId)
    {
        this.clientId = clientId;
    }

    private long id;
    private long lastModifyTime;
    private long createTime;
    private long clientId;

    @Override
    public String toString(){
        // Produces comma-joined name:value pairs without braces; BankCard and CycleRepayBill
        // override this method and do not include its output.
        String ret="";
        ret+="id:"+id;
        ret+=",createTime:"+createTime;
        ret+=",lastModifyTime:"+lastModifyTime;
        ret+=",clientID:"+clientId;

        return ret;
    }
}
