package unnamed;

/**
 * A provident-fund account as the fund import hands it to the account provider
 * (AccountProvider.addOrUpdateFundAccount): the amount received, the holder, the fund account
 * number, the account name and the city.
 */
public class FundAccountInfo {
    private double amount;
    private String categoryName;
    private String code;
    private String name;
    private String location;

    public double getAmount() {
        return amount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
