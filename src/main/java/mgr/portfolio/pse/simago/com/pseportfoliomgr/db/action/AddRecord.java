/*
 * Inserts one new portfolio row holding a stock code, share count and buy amount; every other
 * column gets its table default.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTable;

public class AddRecord {
    
	private static final String TAG = "AddRecord";
	
  public static long addRecord(SQLiteDatabase db, String symbol,
                               String noOfShare, String buyAmount ) {

    Log.i(TAG,  "*--- Adding record to table - " +
               symbol + ", " + noOfShare + "," + buyAmount + " ---*");

    ContentValues values = new ContentValues();
    // The code is stored upper-cased, so ReadRecord's ordering by stock code sees a single casing.
    values.put( PortfolioTable.PORTFOLIO_STOCK_CODE, symbol.toUpperCase() );
    values.put( PortfolioTable.PORTFOLIO_NO_SHARE, noOfShare );
    values.put( PortfolioTable.PORTFOLIO_BUY_AMOUNT, buyAmount );

    // insert returns the new row id, or -1 when the insert fails, not a count of rows.
    long rows = db.insert( PortfolioTable.TABLE_PORTFOLIO, null, values );
    
    Log.i(TAG, "*--- Added record to portfolio table - " + 
               rows + " ---*");
    return rows;
  } 
}
