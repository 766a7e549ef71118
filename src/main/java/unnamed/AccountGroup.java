/*
 * Describes an account group as a node in a tree, with parent id, path, depth and a children flag,
 * and converts a card type into the group id it belongs to. toAccountGroupId and
 * Account.getCardType are paired, so each card type maps to a group id and back.
 */
package unnamed;

import java.io.Serializable;

public class AccountGroup implements Serializable {

    private long id;
    private String name;
    private long parentAccountGroupId;
    private boolean hasChildren;
    private String path;
    private int depth;
    private int type;
    private long lastUpdateTime;
    private String tempIconName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentAccountGroupId(long parentAccountGroupId) {
        this.parentAccountGroupId = parentAccountGroupId;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setTempIconName(String tempIconName) {
        this.tempIconName = tempIconName;
    }

    /**
     * 根据卡类型返回对应的账户分组id
     */
    public static long toAccountGroupId(int cardType, String bankCode) {
        // Type 1 gives 14, 5 gives 4 and 8 gives 38. Type 0 depends on bankCode: it gives 9 when
        // BankNameMap.isPaymentPlatform accepts the code and 5 otherwise. Any other type is logged
        // as an error and falls back to 5, the same group as a non-platform type 0, so
        // Account.getCardType(5) returns 0 for it.
        switch (cardType) {
            case 1:
                return 14;
            case 5:
                return 4;
            case 8:
                return 38;
            case 0:
                if (BankNameMap.isPaymentPlatform(bankCode)) {
                    return 9;
                } else {
                    return 5;
                }
            default:
                LogHelper.errorAtDepth("AccountGroup", "error cardType=" + cardType + ",unknown cardtype");
                return 5;
        }
    }

    @Override
    public String toString() {
        // The output is one bracketed, comma-separated line, and Account.toString embeds it as is.
        String returnValue = "id" + this.id + ",";
        returnValue = returnValue + "name=" + this.name + ",";
        returnValue = returnValue + "parentAccountGroupId=" + this.parentAccountGroupId + ",";
        returnValue = returnValue + "hasChildren=" + this.hasChildren + ",";
        returnValue = returnValue + "path=" + this.path + ",";
        returnValue = returnValue + "depth=" + this.depth + ",";
        returnValue = returnValue + "type=" + this.type + ",";
        returnValue = returnValue + "lastUpdateTime=" + this.lastUpdateTime + ",";
        returnValue = returnValue + "_tempIconName=" + this.tempIconName;
        returnValue = "[" + returnValue + "]";
        return returnValue;
    }
}
