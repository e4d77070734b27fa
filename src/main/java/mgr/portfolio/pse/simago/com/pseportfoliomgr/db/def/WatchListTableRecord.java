/*
 * Holds one watch list row, with the id as an int and the rest as strings. Some getters substitute
 * "0.0000": the price change when it is stored as "0", and the week high and low when they were
 * never set. WatchListRecord.readAllRecords fills every field except the two week fields, so those
 * read as "0.0000" after a table read.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def;

public class WatchListTableRecord {
	private int watchListId;
	private String symbol;
	private String curPrice;
 	private String prcChange; 
 	private String prcPerChange;
	private String totalTradedVol;
	private String weekHigh;
	private String weekLow;
 	
 	public void setWatchListId(int id) {
  	this.watchListId = id;
  }
  
  public void setSymbol(String symbol) {
  	this.symbol = symbol;
  }
 
  public void setCurPrice(String curPrice) {
  	this.curPrice = curPrice;
  }
  public void setPriceChange(String prcChange) {
  	this.prcChange = prcChange;
  }
  
  public void setPrcPerChange(String prcPerChange) {
  	this.prcPerChange = prcPerChange;
  }
  
  public void setTotalTradedVol(String totalTradedVol) {
  	this.totalTradedVol = totalTradedVol;
  }
  
  public void setWeekHigh(String weekHigh) {
  	this.weekHigh = weekHigh;
  }
  
  public void setWeekLow(String weekLow) {
  	this.weekLow = weekLow;
  }
  
  /** getter */
  public int getWatchListId() {
  	return this.watchListId;
  }
  
  public String getSymbol() {
  	return this.symbol;
  }
  public String getCurPrice() {
  	return this.curPrice;
  }

  public String getPriceChange() {
  	// Only the exact text "0" is replaced, so a stored "0.00" is returned unchanged.
  	return (this.prcChange.equalsIgnoreCase("0") ? "0.0000" : this.prcChange);
  }
 
  public String getPrcPerChange(){
  	return this.prcPerChange;
  }
  
  public String getTotalTradedVol() {
  	return this.totalTradedVol;
  }

  public String getWeekHigh(){
  	// A week high that was never set reads as "0.0000" instead of null.
  	return (this.weekHigh == null ? "0.0000" : this.weekHigh) ;
  }
  
  public String getWeekLow(){
  	// Same rule as the week high: a null value becomes "0.0000".
  	return (this.weekLow == null ? "0.0000" :this.weekLow) ;
  }  
}
