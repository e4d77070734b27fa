/*
 * Names a one-column table that holds a sync date as text and builds its CREATE statement, with a
 * fixed default date string.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def;

public class SyncTable {
	public static final String TABLE_SYNCH_DATE = "MYPORTFOLIO_SYNC_DATE";
	public static final String SYNC_DATE = "SYNC_DATE";
	
	public static final String CREATE_PSE_SYNCH_DATE_TABLE =
	  "create table " + TABLE_SYNCH_DATE +
	  "( " + SYNC_DATE + " varchar(50) default '1/1/1970' " + ");";
	
}
