/*
 * Reads portfolio rows into PortfolioTableRecord objects: either all rows ordered by stock code,
 * or one row by id. Both methods query PortfolioTable.COLUMNS and read the cursor by position. The
 * setter calls therefore depend on that array's order: index 0 is the id, 1 the broker code, and
 * so on up to 11, the stock percent change. Each method closes its cursor before returning.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTable;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.PrinterUtil;

public class ReadRecord {
	private static final String TAG = "ReadRecord";
	
	/***
	 * Purpose: Get existing rows from the database associated with
	 *          the portfolio table
	 * 
	 * @param db - database
	 * 
	 * @return portfolio
	 *           type - ArrayList<PortfolioTableRecord>
	 */
	public static ArrayList<PortfolioTableRecord> readRecords( SQLiteDatabase db ) {
		
		Log.i(TAG, "*--- Retrieving portfolio table records ---*");
		ArrayList<PortfolioTableRecord> portfolio = 
				new ArrayList<PortfolioTableRecord>();
		
		// Null selection, grouping and having return every row, and the last argument sorts them
		// by the stock code text.
		Cursor cursor = db.query( PortfolioTable.TABLE_PORTFOLIO,
				  PortfolioTable.COLUMNS, null, null, null, null,
				  PortfolioTable.PORTFOLIO_STOCK_CODE );
		
    // On an empty result the cursor counts as after the last row, so the loop body never runs and
    // an empty list is returned.
    cursor.moveToFirst();
    while ( !cursor.isAfterLast() ) {
    	PortfolioTableRecord portfolioRow = new PortfolioTableRecord();
    	portfolioRow.setPortfId( cursor.getInt(0) );  // int primary key
    	portfolioRow.setBrokerCode( cursor.getString(1) );
    	portfolioRow.setStockCode( cursor.getString(2) );
    	portfolioRow.setNoOfShare( cursor.getString(3) );
    	portfolioRow.setBuyAmount( cursor.getString(4) );
    	portfolioRow.setCurrentAmount( cursor.getString(5) );
    	portfolioRow.setProfitLoss( cursor.getString(6) );
    	portfolioRow.setPercentChange( cursor.getString(7) );
  
    	portfolioRow.setCurrentMarketPrice(cursor.getString(8));
    	portfolioRow.setMarketTransactionVolume(cursor.getString(9));
    	
    	portfolioRow.setStockPriceChange(cursor.getString(10));
    	portfolioRow.setStockPercentChange(cursor.getString(11));
    	
    // add to array list	
    	portfolio.add( portfolioRow );
    	
    	cursor.moveToNext();
    	}
    
    cursor.close();
    
    // The full list is handed to PrinterUtil after the cursor is closed and before it is returned.
    PrinterUtil.printRecord(portfolio); 
    
    return portfolio;
  }
	/***
	 * Purpose: Get a row from the database associated with
	 *          the portfolio table
	 * 
	 * @param db - database
	 * @param portfId - portfolio id of the row
	 * 
	 * @return portfolioRow
	 *           type - PortfolioTableRecord
	 */ 
  
  public static PortfolioTableRecord readRecord( SQLiteDatabase db, int portfId ) {
  	  // The record is created before the query, so an id with no matching row returns a record
  	  // with id 0 and null strings rather than null.
  	  PortfolioTableRecord portfolioRow = new PortfolioTableRecord();
       
  		Log.i(TAG, "*--- Retrieving portfolio table single record with portfolio id - " 
                + portfId + " ---*");
  		
   		// The int id is concatenated into the WHERE clause; because it is the primary key, at most
   		// one row can come back.
   		Cursor cursor = db.query( PortfolioTable.TABLE_PORTFOLIO, PortfolioTable.COLUMNS,
                                PortfolioTable.PORTFOLIO_ID + " = " + portfId,     // WHERE
                                null, null, null, null );
   		
   		cursor.moveToFirst();
    	// Every row is written into the same object, so with a primary-key match this loop runs at
    	// most once.
    	while ( !cursor.isAfterLast() ) {
    		portfolioRow.setPortfId( cursor.getInt(0) );
    		portfolioRow.setBrokerCode( cursor.getString(1) );
    		portfolioRow.setStockCode( cursor.getString(2) );
    		portfolioRow.setNoOfShare( cursor.getString(3) );
    		portfolioRow.setBuyAmount( cursor.getString(4) );
    		portfolioRow.setCurrentAmount( cursor.getString(5) );
    		portfolioRow.setProfitLoss( cursor.getString(6) );
    		portfolioRow.setPercentChange( cursor.getString(7) );
  
    		portfolioRow.setCurrentMarketPrice( cursor.getString(8) );
    		portfolioRow.setMarketTransactionVolume( cursor.getString(9) );
    	
    		portfolioRow.setStockPriceChange(cursor.getString(10));
    		portfolioRow.setStockPercentChange(cursor.getString(11));
    		
    		cursor.moveToNext();
    	}
    
    cursor.close(); 
    
    return portfolioRow;
  }
}
