package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.math.BigDecimal;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.calculator.ComputeFees;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.calculator.Fee;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTable;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.msg.StockCodeDtls;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.NumberFormatter;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.PrinterUtil;

public class UpdateRecord {
	private static final String TAG = "UpdateRecord";
	
	/*** 
	 * Purpose: Update stock code details fields
	 *          of portfolio table record
	 * @param db - database
	 * @param stockCodeDtls
	 *        name - stockCodeDtls
	 *        type - StockCodeDtls
	 * @return updateid
	 */
	public static long updateRecord(SQLiteDatabase db, StockCodeDtls stockCodeDtls) {
 
		long updateid =0;
		// The buy amount must be a plain numeric string, or the BigDecimal constructor throws
		// before the sync flag is checked.
		BigDecimal buyAmount = new BigDecimal(stockCodeDtls.getBuyAmount());
		BigDecimal current = BigDecimal.ZERO;
		
		// A failed sync writes nothing and returns 0.
		if (stockCodeDtls.isSyncSuccessful()) {
			PrinterUtil.printStockCodeDtls(stockCodeDtls);
      
			Fee fee = new Fee( new BigDecimal(stockCodeDtls.getNoOfShares()), 
			                   new BigDecimal(stockCodeDtls.getPrice()) );
		
			// The ComputeFees constructor fills the fee object in place; its instance is not kept,
			// and the total sell amount read below comes from the fee.
			new ComputeFees( fee );
		
			current = fee.getTotalSellTransactionAmount();
			
			Log.i(TAG, "Updating MYPORTFOLIO table...");
    	ContentValues values = new ContentValues(); 

    	// Current amount is the sell total after fees, rounded away from zero to 4 places, e.g.
    	// 1234.56781 becomes 1234.5679.
    	values.put(PortfolioTable.PORTFOLIO_CURRENT_AMOUNT,
    		fee.getTotalSellTransactionAmount().setScale( 4, BigDecimal.ROUND_UP).toPlainString() );
    	
    	values.put(PortfolioTable.MARKET_TRANSACTION_VOLUME,
    			new BigDecimal(stockCodeDtls.getVolume()).setScale( 4, BigDecimal.ROUND_UP).toPlainString() );
  
    	values.put(PortfolioTable.CURRENT_MARKET_PRICE,
    			stockCodeDtls.getPrice() );
    	
    	values.put(PortfolioTable.STOCK_PRICE_CHANGE,
    			stockCodeDtls.getPriceChange());
    	  	
    	values.put(PortfolioTable.STOCK_PERCENT_CHANGE,
    			stockCodeDtls.getPseStockPercentChange() );
    	
    	// profit and loss computation
    	values.put(PortfolioTable.PORTFOLIO_PROFIT_LOSS,
    			NumberFormatter.formatAmount(
    		  current.subtract(buyAmount)) );
  		   
    	values.put( PortfolioTable.PORTFOLIO_PERCENT_CHANGE,
    			getPortfPercentChange( current, buyAmount) );
    	
		// Returns the number of rows updated, 0 when the portfolio id matches no row.
		updateid = db.update( PortfolioTable.TABLE_PORTFOLIO, values,
                  PortfolioTable.PORTFOLIO_ID + "=\"" + stockCodeDtls.getPortfId() + "\"",
                  null);
		
      Log.i(TAG, "MYPORTFOLIO table has been updated.");
		} // end of if
		
		return updateid;
	}  // end of update
	
	/***
	 * Purpose: Compute percent change as profit/losses
	 *          divided by portfolio amount as reference
	 *          value, buyAmount in this case
	 * @param updPortfAmt
	 *        name - updatePortfolioAmount
	 *        type - BigDecimal
	 * @param buyAmt 
	 *        name - buyAmount
	 *        type - BigDecimal */
 	private static String getPortfPercentChange(BigDecimal updPortfAmt, BigDecimal buyAmt) {
		
		BigDecimal multValue = new BigDecimal("100");
		
		// The quotient is rounded up to 4 places before multiplying by 100, so the percentage
		// keeps 2 decimals of precision. A zero buy amount gives a zero change.
		if (buyAmt.signum() == 0) {
			return NumberFormatter.formatAmount(BigDecimal.ZERO);
		}
		return NumberFormatter.formatAmount(updPortfAmt.subtract(buyAmt).divide(buyAmt,4,BigDecimal.ROUND_UP)
      .multiply(multValue));
    } 
	 
/***
 *  Purpose: Update portfolio table record
 */
	public static long updateRecord( SQLiteDatabase db, int portfId, 
			                                          String stockCode, 
			                                          String noOfShares,
			                                          String buyAmount) {
	
		Log.i(TAG, "Updating MYPORTFOLIO table...");
		
		ContentValues values = new ContentValues(); 	

	  values.put(PortfolioTable.PORTFOLIO_STOCK_CODE, stockCode );
	  values.put(PortfolioTable.PORTFOLIO_NO_SHARE, noOfShares);
 	  values.put(PortfolioTable.PORTFOLIO_BUY_AMOUNT, buyAmount);
  
	  long rowsAffected = db.update( PortfolioTable.TABLE_PORTFOLIO, values,
                                   PortfolioTable.PORTFOLIO_ID + "=\"" + portfId + "\"",
                                   null );
	  Log.i(TAG, "MYPORTFOLIO table has been updated.");
	  return rowsAffected;
	}
}
