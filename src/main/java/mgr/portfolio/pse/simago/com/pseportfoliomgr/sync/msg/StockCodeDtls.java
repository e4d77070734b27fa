/*
 * Holds one portfolio entry's stock code together with its quote and holding figures, all kept as
 * strings, plus a sync flag. Most numeric setters remove commas, so "1,234.50" is stored as
 * "1234.50", while setChange, setWeekHigh and setWeekLow store their input unchanged. Numeric
 * fields default to "0", change to an empty string and the 52-week values to "0.0000".
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.msg;

public class StockCodeDtls {

    /**
     * portfId stays 0 and code stays null until they are set.
     */
    private int    portfId;
    private String code;
    private String price = "0";
    private String volume = "0";
    private String change = "";
    private String priceChange = "0";
    private String percentChange = "0";
    private String portfPercentChange = "0";
    private String noOfShares = "0";
    private String profitLoss = "0";
    private String buyAmount = "0";
    /**
     * The flag starts true, and only setSyncStatus changes it, which the sync classes call with
     * false when a fetch fails.
     */
    private boolean syncStatus = true;
    private String weekHigh = "0.0000";
    private String weekLow = "0.0000";

    public void setPortfId(int portfId)
    {
        this.portfId = portfId;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setPrice(String price)
    {
        // A null argument throws NullPointerException here, as it does in every setter that
        // removes commas.
        this.price = price.replace(",","");
    }

    public void setVolume(String volume)
    {
        this.volume = volume.replace(",","");
    }

    public void setChange(String change)
    {
        this.change = change;
    }

    public void setPriceChange(String priceChange)
    {
        this.priceChange = priceChange.replace(",","");
    }

    public void setPercentChange(String percentChange)
    {
        this.percentChange = percentChange.replace(",","");
    }

    public void setNoOfShares(String noOfShares) {
        this.noOfShares = noOfShares.replace(",","");
    }

    public void setProfitLoss(String profitLoss) {
        this.profitLoss = profitLoss.replace(",","");
    }

    public void setSyncStatus(boolean syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setPortfPercentChange(String portfPercentChange) {
        this.portfPercentChange = portfPercentChange.replace(",","");
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount.replace(",","");
    }

    public void setWeekHigh(String weekHigh)
    {
        this.weekHigh = weekHigh;
    }

    public void setWeekLow(String weekLow)
    {
        this.weekLow = weekLow;
    }

    public int getPortfId()
    {
        return this.portfId;
    }

    public String getCode()
    {
        return  this.code;
    }

    public String getPrice()
    {
        // Trimming happens only when the price is read, so any spaces kept by setPrice are removed
        // here and not when the value is stored.
        return this.price.replace(",","").trim();
    }

    public String getVolume()
    {
        return  this.volume.replace(",","");
    }

    public String getChange()
    {
        return  this.change;
    }

    public String getPriceChange()
    {
        return this.priceChange;
    }

    /**
     * Returns the value that was stored by setPercentChange.
     */
    public String getPseStockPercentChange()
    {
        return this.percentChange;
    }

    public String getNoOfShares() {
        return noOfShares;
    }

    public String getProfitLoss() {
        return profitLoss;
    }

    public String getPortfPercentChange() {
        return portfPercentChange;
    }

    public boolean isSyncSuccessful() {
        return syncStatus;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public String getWeekHigh()
    {
        return this.weekHigh;
    }

    public String getWeekLow()
    {
        return this.weekLow;
    }
}
