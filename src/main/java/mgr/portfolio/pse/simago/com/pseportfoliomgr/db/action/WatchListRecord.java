/*
 * Reads, inserts and deletes rows of the watch list table. Reading maps each cursor row to a
 * WatchListTableRecord by its position in WatchListTable.COLUMNS, sorted by stock code. Inserting
 * sets only the stock code, which leaves price, change and volume at the table defaults until they
 * are written elsewhere.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.WatchListTable;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.WatchListTableRecord;

public class WatchListRecord {
  private static final String TAG = "WatchListRecord";
	
	public static ArrayList<WatchListTableRecord> readAllRecords( SQLiteDatabase db ) {
	  ArrayList<WatchListTableRecord> watchListRecords = new ArrayList<WatchListTableRecord>();
  
    Cursor cursor = db.query( WatchListTable.TABLE,
                              WatchListTable.COLUMNS, null, null, null, null,
                              WatchListTable.STOCK_CODE );
  
    // An empty table leaves the cursor after the last row at once, which yields an empty list.
    cursor.moveToFirst();
    while ( !cursor.isAfterLast() ) {
    	WatchListTableRecord watchListRecord = new WatchListTableRecord();
      watchListRecord.setWatchListId( cursor.getInt(0) );
      watchListRecord.setSymbol( cursor.getString(1) );
      watchListRecord.setCurPrice( cursor.getString(2) );
      watchListRecord.setPriceChange(cursor.getString(3));
      watchListRecord.setPrcPerChange(cursor.getString(4));
      watchListRecord.setTotalTradedVol(cursor.getString(5));
    
      // This log line runs once for each row read, not once per table.
      Log.i(TAG, "*--- Watch list table was read ---*");
    
      watchListRecords.add( watchListRecord );
    
      cursor.moveToNext();
    }
    cursor.close();
    return watchListRecords;
	}
	
  public static long addRecord(SQLiteDatabase db, String stockCode) {

    Log.i(TAG, "*--- Adding - symbol:noOfShare:curPrice:buyAmount - " +
    		stockCode + " ---*");

    ContentValues values = new ContentValues();
    // Only the upper-cased code is set; the other columns take their '0' defaults.
    values.put( WatchListTable.STOCK_CODE, stockCode.toUpperCase() );
    
    // Returns the new row id, or -1 if the insert fails.
    long rows = db.insert( WatchListTable.TABLE, null, values );
    
    Log.i(TAG, "*--- Added share into portfolio table with insert id - " + 
              rows + " ---*");
    
    return rows;
  } 
	
 public static long deleteRecord( SQLiteDatabase db, int watchListId ) {
  // Returns the number of deleted rows, which is 0 when no row has this id.
  int rows = db.delete( WatchListTable.TABLE, WatchListTable.ID + " = " + watchListId, null );
  return rows;
	}
}
