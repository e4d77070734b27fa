/*
 * Gives the app one entry point for portfolio and watchlist storage. Each data method opens a
 * writable database through the shared SQLiteHelper, passes it to a static action class, then
 * closes the helper and returns the result, so no connection stays open between calls. The helper
 * and the database handle are static and shared by every instance. createDbInstance or the Context
 * constructor must run before any data method, or open throws NullPointerException.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action.AddRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action.DeleteRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action.ReadRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action.UpdateRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action.WatchListRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.WatchListTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.msg.StockCodeDtls;

public class SingletonDataSourceMgr {
    private static final String TAG = "SingletonDataSourceMgr";

    /**
     * Holds the handle from the latest open; after close it refers to a closed database, so
     * getDatabase is only usable between open and close.
     */
    private static SQLiteDatabase database;
    private static SQLiteHelper dbHelper;

    // Singleton method
    private static SingletonDataSourceMgr instance = null;
    /**
     * Lazily builds one instance and is synchronized so two threads calling it first cannot create
     * two; the private constructor leaves the helper unset.
     */
    public static synchronized SingletonDataSourceMgr getInstance()
    {
        if( instance == null)
            instance = new SingletonDataSourceMgr();
        return instance;
    }
    public void createDbInstance( Context context) {
        dbHelper = new SQLiteHelper(context);
    }
    // -- Singleton method - end --

    public SingletonDataSourceMgr(Context context) {
        // Replaces the same static helper that createDbInstance sets, so it also changes what the
        // singleton uses.
        dbHelper = new SQLiteHelper(context);
    }
    private SingletonDataSourceMgr( ) {
    }

    /**
     * getWritableDatabase creates or upgrades the file on first use, which runs
     * SQLiteHelper.onCreate or onUpgrade.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }
    public void close() {
        dbHelper.close();
    }
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public long addRecord ( String code, String noOfShare, String buyAmt  ) {
        Log.i(TAG,"*--- Adding record ---*");
        // If the action throws, the exception propagates before close runs, leaving the helper
        // open.
        open();
        long addId = AddRecord.addRecord( database, code, noOfShare, buyAmt );
        close();
        Log.i(TAG,"*--- Add record id is - "+addId+" ---*");
        return addId;
    }

    public ArrayList<PortfolioTableRecord> readRecords( ) {
        open();
        ArrayList<PortfolioTableRecord> rows = ReadRecord.readRecords( database );
        close();
        return rows;
    }

    public PortfolioTableRecord readRecord( int portId ) {
        open();
        PortfolioTableRecord row = ReadRecord.readRecord( database, portId );
        close();
        return row;
    }

    // portfolio
    public long updateRecord( StockCodeDtls stockCodeDtls ) {
    	open();
    	long updId = UpdateRecord.updateRecord(database, stockCodeDtls);
    	close();
    	return updId;
    }
    public long deleteRecord( int portId ) {
        open();
        long delId = DeleteRecord.deleteRecord(database, portId);
        close();
        return delId;
    }
    public long updateRecord( int portfId, String stockCode, String noOfShare, String buyAmount ) {
        open();
        long updId = UpdateRecord.updateRecord(database, portfId, stockCode, noOfShare, buyAmount );
        close();
        return updId;
    }


    // watchlist
    public ArrayList<WatchListTableRecord> readAllRecords() {
        // The watchlist methods follow the same open, call and close pattern but delegate to
        // WatchListRecord.
        open();
        ArrayList<WatchListTableRecord> rows = WatchListRecord.readAllRecords(database);
        close();
        return rows;
    }
    public long addWatchlist( String stockCode) {
        open();
        long addId = WatchListRecord.addRecord(database, stockCode);
        close();
        return addId;
    }
    public long deleteWatchlist( int watchListId ) {
        open();
        long delId = WatchListRecord.deleteRecord( database, watchListId );
        close();
        return delId;
    }

}
