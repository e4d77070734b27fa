/*
 * Names the MYPORTFOLIO table and its columns, and builds its CREATE statement. COLUMNS fixes the
 * order in which queries return columns, and readers fetch values by that index. Reordering the
 * array therefore changes which setter each value reaches. Every column except the id is varchar
 * with a string default, so amounts, counts and changes are stored and read as text.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def;

public class PortfolioTable {
	public static final String TABLE_PORTFOLIO = "MYPORTFOLIO";
	/**
	 * This is an integer autoincrement primary key; the delete, read and update methods all select
	 * rows by it.
	 */
	public static final String PORTFOLIO_ID = "PORTID";
	public static final String PORTFOLIO_BROKER_CODE = "PORT_BROKER";
  public static final String PORTFOLIO_STOCK_CODE = "PORT_STOCK_CODE";
  public static final String PORTFOLIO_NO_SHARE = "PORT_NO_SHARE";
   
 	public static final String PORTFOLIO_BUY_AMOUNT = "PORT_BUY_AMOUNT";
 	
 	public static final String PORTFOLIO_CURRENT_AMOUNT = "PORT_CUR_AMOUNT";
  public static final String PORTFOLIO_PROFIT_LOSS = "PORT_PROFIT_LOSS";
  public static final String PORTFOLIO_PERCENT_CHANGE = "PORTF_PER_CHG";
  
  public static final String CURRENT_MARKET_PRICE = "MKT_PRC";
  public static final String MARKET_TRANSACTION_VOLUME = "MKT_TXN_VOL";
  
  public static final String STOCK_PRICE_CHANGE="MKT_PRC_CHG";
  public static final String STOCK_PERCENT_CHANGE="MKT_PER_CHG";
  
  /**
   * Indexes run from 0 to 11, and ReadRecord maps cursor positions to setters in exactly this
   * order; for example, index 4 is the buy amount and index 8 the market price.
   */
  public static final String[] COLUMNS = {
  	PORTFOLIO_ID, PORTFOLIO_BROKER_CODE, PORTFOLIO_STOCK_CODE, PORTFOLIO_NO_SHARE, 
  	PORTFOLIO_BUY_AMOUNT, PORTFOLIO_CURRENT_AMOUNT, PORTFOLIO_PROFIT_LOSS, 
  	PORTFOLIO_PERCENT_CHANGE, CURRENT_MARKET_PRICE, MARKET_TRANSACTION_VOLUME, 
  	STOCK_PRICE_CHANGE, STOCK_PERCENT_CHANGE,};
	
	// create table statement
  public static final String CREATE_PORTFOLIO_TABLE = 
      "create table " + TABLE_PORTFOLIO + "( " +
      PORTFOLIO_ID + " integer primary key autoincrement, " +
      PORTFOLIO_BROKER_CODE + " varchar(20) default 'BROKER'," +
      PORTFOLIO_STOCK_CODE + " varchar(20) default 'CODE'," +
      PORTFOLIO_NO_SHARE + " varchar(100) default '0'," +
      PORTFOLIO_BUY_AMOUNT + " varchar(50) default '0'," +
      PORTFOLIO_CURRENT_AMOUNT + " varchar(50) default '0'," +
      PORTFOLIO_PROFIT_LOSS + " varchar(50) default '0'," +
      PORTFOLIO_PERCENT_CHANGE + " varchar(50) default '0'," +
      CURRENT_MARKET_PRICE + " varchar(50) default '0'," +
      MARKET_TRANSACTION_VOLUME + " varchar(100) default '0'," +
      STOCK_PRICE_CHANGE + " varchar(50) default '0'," +
      STOCK_PERCENT_CHANGE + " varchar(50) default '0'" + 
      ");";
	
}
