package normelix.tv2u.com.karaoke2u.models;

/**
 * One row of the order summary: built in OrderSummaryActivity from a package or from the chosen
 * BillingContractPrices period and shown by OrderSummaryAdapter. It is never read from JSON, so it
 * has no Gson annotations. Amounts are kept as the strings the server sent.
 */
public class BillingAmount {

    /**
     * The label shown for the row, for example a package or period name.
     */
    private String Title;
    /**
     * The price charged for this row, kept as text and not parsed here.
     */
    private String Amount;
    /**
     * The actual price before the change or discount; stays null when the amount is the actual
     * price itself.
     */
    private String PreviousAmount;
    /**
     * Either a percentage (ChangePer / DiscountPer) or a fixed amount (ChangeAmount /
     * DiscountAmount); isPercentage tells which.
     */
    private String RateChange;
    /**
     * This says how RateChange reads. With "10", true means 10 percent and false means a fixed 10
     * in the price's currency.
     */
    private boolean isPercentage;
    /**
     * True when the row comes from contract prices (NewPrice and Change*), false when it comes
     * from billing-cycle prices (DiscountPrice and Discount*).
     */
    private boolean ValueHigh;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPreviousAmount() {
        return PreviousAmount;
    }

    public void setPreviousAmount(String previousAmount) {
        PreviousAmount = previousAmount;
    }

    public String getRateChange() {
        return RateChange;
    }

    public void setRateChange(String rateChange) {
        RateChange = rateChange;
    }

    public boolean isPercentage() {
        return isPercentage;
    }

    public void setPercentage(boolean percentage) {
        isPercentage = percentage;
    }

    public boolean isValueHigh() {
        return ValueHigh;
    }

    public void setValueHigh(boolean valueHigh) {
        ValueHigh = valueHigh;
    }
}
