/*
 * Holds one portfolio row as read from the database, with the id as an int and every other column
 * as a string. Setters store values exactly as given. Most getters strip commas from the stored
 * text, so "1,250.50" comes back as "1250.50" and callers get plain numeric strings. The broker
 * code, stock code, current market price and stock percent change are returned unchanged.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def;

public class PortfolioTableRecord {
	private static final String TAG = "PortfolioTableRecord" ;
	
	private int portfId;
	private String brokerCode;
  private String stockCode;
  private String noOfShare;
 	private String buyAmount;
 	private String currentAmount;
  private String profitLoss;
  private String percentChange;
  
  private String currentMarketPrice;
  /**
   * This field starts at "0", while every other string field stays null until its setter is
   * called.
   */
  private String marketTransactionVolume="0";
  
  private String stockPriceChange;
  private String stockPercentChange;

  
  /** setter */
  public void setPortfId(int id) {
  	this.portfId = id;
  }
  
  public void setBrokerCode(String brokerCode) {
  	this.brokerCode = brokerCode;
  }
  
  public void setStockCode(String stockCode){
  	this.stockCode = stockCode;
  }
  
  public void setNoOfShare(String noOfShare) {
  	this.noOfShare = noOfShare;
  }
  
  public void setBuyAmount(String buyAmount) {
  	this.buyAmount = buyAmount;
  }
  
  public void setCurrentAmount(String currentAmount) {
  	this.currentAmount = currentAmount;
  }

  public void setProfitLoss(String profitLoss) {
  	this.profitLoss = profitLoss;
  }
  
  public void setPercentChange(String percentChange) {
  	this.percentChange = percentChange;

  }
  
  public void setCurrentMarketPrice(String currentMarketPrice) {
  	this.currentMarketPrice = currentMarketPrice;
  }
  
  public void setMarketTransactionVolume(String marketTransactionVolume) {
  	this.marketTransactionVolume = marketTransactionVolume;
  }
  
  public void setStockPriceChange(String stockPriceChange) {
  	this.stockPriceChange = stockPriceChange;
  }
    
  public void setStockPercentChange(String stockPercentChange){
  	this.stockPercentChange = stockPercentChange;
  }
  
  /** getter */
  public int getPortfId() {
  	return this.portfId;
  }
  
  public String getBrokerCode() {
  	return this.brokerCode;
  }
  
  public String getStockCode(){
  	return this.stockCode;
  }
  
  public String getNoOfShare() {
  	// Removes every comma, so "10,000" becomes "10000"; the stored field keeps its commas.
  	return this.noOfShare.replace(",","");
  }
  
  public String getBuyAmount() {
  	 return buyAmount.replace(",", "");
  }
  
  public String getCurrentAmount() {
  	return currentAmount.replace(",", "");
  }

  public String getProfitLoss() {	
  	return profitLoss.replace(",", "");
  }
  
  public String getPercentChange() {
 	return percentChange.replace(",","");
  }
  
  public String getCurrentMarketPrice() {
  	// Returned as stored with any commas kept, unlike the amount getters that strip them.
  	return this.currentMarketPrice;
  }
  
  public String getMarketTransactionVolume() {
  	// Strips commas like the amount getters; it returns "0" if the setter was never called.
  	return this.marketTransactionVolume.replace(",", "");
  }
  
  public String getStockPriceChange() {
  	return this.stockPriceChange.replace(",", "");
  }
  
  public String getStockPercentChange(){
  	// Returned as stored, without the comma stripping that getStockPriceChange applies.
  	return this.stockPercentChange;
  }   
}
