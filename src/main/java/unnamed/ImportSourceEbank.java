/*
 * Entity holding a bank name, user name, login type, import settings and location fields. Only the
 * bank name and user name have getters, and none of the fields have setters in this class.
 */
package unnamed;

public class ImportSourceEbank extends BaseEntity {

    private String bankName;
    private long lastImportedTime;
    private String lastNumOfIdCardNo;
    private int loginNameType;
    private int supportImportCardType;
    private int entry;
    private String cityName;
    private String areaCode;

    public String getUserName() {
        return userName;
    }

    /**
     * Declared between the two getters; field order does not affect access in Java, and userName
     * starts null.
     */
    private String userName;
    public String getBankName() {
        return bankName;
    }
    private String password;
    @Override
    public String toString() {
        return "ImportSourceEbank{" +
                "userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", bankName='" + bankName + '\'' +
                ", lastImportedTime=" + lastImportedTime +
                ", lastNumOfIdCardNo='" + lastNumOfIdCardNo + '\'' +
                ", loginNameType=" + loginNameType +
                ", supportImportCardType=" + supportImportCardType +
                ", entry=" + entry +
                ", cityName='" + cityName + '\'' +
                ", areaCode='" + areaCode + '\'' +
                '}';
    }
}
