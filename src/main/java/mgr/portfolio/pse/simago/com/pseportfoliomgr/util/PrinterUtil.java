/*
 * Writes portfolio rows and stock-code details to the Android info log under the "PrinterUtil"
 * tag, one line per field, each wrapped in "*---" markers. Neither method returns or changes
 * anything; they only call getters on what they are given.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.util;

import android.util.Log;

import java.util.ArrayList;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.msg.StockCodeDtls;

/**
 * Utility class for logging info
 */

public class PrinterUtil {

    private static final String TAG = "PrinterUtil";

    /**
     * Logs one header line, then twelve lines per row in list order; an empty list logs only the
     * header.
     */
    public static void printRecord(ArrayList<PortfolioTableRecord> rows) {

        Log.i(TAG, "*--- Printing ---*");

        for(PortfolioTableRecord row : rows) {
            Log.i(TAG, "*--- " + row.getPortfId() + " ---*");
            Log.i(TAG, "*---(Broker) " + row.getBrokerCode() + " ---*");
            Log.i(TAG, "*---(Code) " + row.getStockCode() + " ---*");
            Log.i(TAG, "*---(NoOfShares) " + row.getNoOfShare() + " ---*");
            Log.i(TAG, "*---(BuyAmt) " + row.getBuyAmount() + " ---*");
            Log.i(TAG, "*---(CurAmt) " + row.getCurrentAmount() + " ---*");
            Log.i(TAG, "*---(PL) " + row.getProfitLoss() + " ---*");
            // This "(%)" line and the last one share a label, so only their position tells the
            // row's own percent change from the stock's.
            Log.i(TAG, "*---(%) " + row.getPercentChange() + " ---*");
            Log.i(TAG, "*---(CurMktPrc) " + row.getCurrentMarketPrice() + " ---*");
            Log.i(TAG, "*---(Volume) " + row.getMarketTransactionVolume() + " ---*");
            Log.i(TAG, "*---(Price) " + row.getStockPriceChange() + " ---*");
            Log.i(TAG, "*---(%) " + row.getStockPercentChange() + " ---*");
        }
    }

    public static void printStockCodeDtls(StockCodeDtls row) {

        Log.i(TAG, "*--- StockCodeDtls (mrkt vol)- " + row.getVolume() + " ---*");
        Log.i(TAG, "*--- StockCodeDtls (mrkt % chg) - " + row.getPseStockPercentChange() + " ---*");

    }

}
