/*
 * Names the WATCHLIST table and its columns, and builds its CREATE statement. COLUMNS sets the
 * positional order in which WatchListRecord reads the cursor, with the id first and traded volume
 * last.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def;

public class WatchListTable {
	public static final String TABLE = "WATCHLIST";
	public static final String ID = "WATCHLISTID";
	public static final String STOCK_CODE = "STOCK_CODE";
	public static final String PRICE = "PRICE";
	public static final String PRICE_CHANGE = "PRICE_CHANGE";
	public static final String PERCENT_CHANGE = "PERCENT_CHANGE";
	public static final String TRADED_VOLUME = "TRADED_VOLUME";
	public static final String[] COLUMNS = {
		WatchListTable.ID, WatchListTable.STOCK_CODE, WatchListTable.PRICE, 
		WatchListTable.PRICE_CHANGE, WatchListTable.PERCENT_CHANGE, WatchListTable.TRADED_VOLUME 
	};
	
	/**
	 * All values are text; a row inserted with only a stock code gets '0' for price, both changes
	 * and volume, and 'X' applies only when no code is given.
	 */
	public static final String CREATE_WATCHLIST_TABLE = 
	     "create table " + 
	      TABLE + " ( " +
	      ID + " integer primary key autoincrement, " +
	      STOCK_CODE + " varchar(20) default 'X', " +
	      PRICE + " varchar(100) default '0', " +
	      PRICE_CHANGE + " varchar(100) default '0', " +
	      PERCENT_CHANGE + " varchar(50) default '0', " +
	      TRADED_VOLUME + " varchar(100) default '0'  " + ")";
}
