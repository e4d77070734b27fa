/*
 * Creates and versions the app's SQLite database through Android's SQLiteOpenHelper, which calls
 * onCreate when the file is first opened and onUpgrade when its stored version is below
 * DATABASE_VERSION. It builds three tables: portfolio holdings with market figures, a one-column
 * sync-date table and a watchlist. Numeric columns are declared as varchar with string defaults
 * such as '0', so callers store and parse numbers as text. An upgrade discards every row by
 * dropping the tables and calling onCreate again.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTable;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.SyncTable;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.WatchListTable;

public class SQLiteHelper extends SQLiteOpenHelper {
    private static final String TAG = "SQLiteHelper" ;
  	/**
  	 * Changing the file name opens a separate empty database, while raising DATABASE_VERSION makes
  	 * existing installs run onUpgrade.
  	 */
  	private static final String DATABASE_NAME = "pse_portfolio_mgr2.db" ;
	private static final int DATABASE_VERSION = 1 ;

	public SQLiteHelper(Context context){
		super( context, DATABASE_NAME, null, DATABASE_VERSION );
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
 		Log.i(TAG,"*--- Creating SQLLite table(s) ---*");
 		// AUTOINCREMENT makes SQLite hand out increasing ids that are not reused after a row is
 		// deleted.
 		database.execSQL("create table MYPORTFOLIO( "+
 							"PORTID integer primary key autoincrement, "+
		 				 	"PORT_BROKER varchar(20) default 'BROKER',"+
		 				 	"PORT_STOCK_CODE varchar(20) default 'CODE',"+
							"PORT_NO_SHARE varchar(100) default '0',"+
							"PORT_BUY_AMOUNT varchar(50) default '0',"+
							"PORT_CUR_AMOUNT varchar(50) default '0',"+
							"PORT_PROFIT_LOSS varchar(50) default '0',"+
							"PORTF_PER_CHG varchar(50) default '0',"+
							"MKT_PRC varchar(50) default '0',"+
 						 	"MKT_TXN_VOL varchar(100) default '0',"+
							"MKT_PRC_CHG varchar(50) default '0',"+
							"MKT_PER_CHG varchar(50) default '0'"+
  		");");

		// The logged SQL is a separate copy of the statement above, so it must be edited together
		// with it to stay accurate.
		Log.i(TAG,"*--- create table MYPORTFOLIO( " +
					"PORTID integer primary key autoincrement, "+
					"PORT_BROKER varchar(20) default 'BROKER',"+
					"PORT_STOCK_CODE varchar(20) default 'CODE',"+
					"PORT_NO_SHARE varchar(100) default '0',"+
					"PORT_BUY_AMOUNT varchar(50) default '0',"+
					"PORT_CUR_AMOUNT varchar(50) default '0',"+
					"PORT_PROFIT_LOSS varchar(50) default '0',"+
					"PORTF_PER_CHG varchar(50) default '0',"+
					"MKT_PRC varchar(50) default '0',"+
					"MKT_TXN_VOL varchar(100) default '0',"+
					"MKT_PRC_CHG varchar(50) default '0',"+
					"MKT_PER_CHG varchar(50) default '0'"+
					"); table has been created ---*");

        // A single text column with no key, so the table is just rows of SYNC_DATE text.
        database.execSQL("create table MYPORTFOLIO_SYNC_DATE( "+
                "SYNC_DATE varchar(50) default '1/1/1970' "+
                ");");

        Log.i(TAG,"*--- create table MYPORTFOLIO_SYNC_DATE( SYNC_DATE varchar(50) default '1/1/1970' ); table has been created  ---*");

        database.execSQL( "create table WATCHLIST ( " +
                "WATCHLISTID integer primary key autoincrement, " +
                "STOCK_CODE varchar(20) default 'X', " +
                "PRICE varchar(100) default '0', " +
                "PRICE_CHANGE varchar(100) default '0', "+
                "PERCENT_CHANGE varchar(50) default '0', "+
                "TRADED_VOLUME varchar(100) default '0'  " +
                ")" );

        Log.i(TAG,"*--- create table WATCHLIST ( " +
                "WATCHLISTID integer primary key autoincrement, " +
                "STOCK_CODE varchar(20) default 'X', " +
                "PRICE varchar(100) default '0', " +
                "PRICE_CHANGE varchar(100) default '0', "+
                "PERCENT_CHANGE varchar(50) default '0', "+
                "TRADED_VOLUME varchar(100) default '0'  " +
                ") table has been created  ---*");


	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.v(TAG, "*--- Upgrading database from version " + oldVersion 
	                + " to " + newVersion + ", which will destroy all old data. ---*");
	    	// Drops the old tables so that the create statements can run again.
	    	db.execSQL("drop table if exists " + PortfolioTable.TABLE_PORTFOLIO);
	    	db.execSQL("drop table if exists " + SyncTable.TABLE_SYNCH_DATE);
	    	db.execSQL("drop table if exists " + WatchListTable.TABLE);
	    	// The framework runs onUpgrade inside a transaction, so if a drop or create fails, the
	    	// database keeps its old version and tables.
	    	onCreate(db);
	}

}
