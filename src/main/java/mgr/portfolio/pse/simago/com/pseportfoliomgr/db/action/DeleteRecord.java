/*
 * Deletes the portfolio row whose id matches the given one and returns how many rows were removed.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.db.action;

import android.database.sqlite.SQLiteDatabase;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTable;

public class DeleteRecord {
  public static long deleteRecord(SQLiteDatabase db, int portfId) {
    // An id that matches no row deletes nothing and returns 0.
    int rows = db.delete( PortfolioTable.TABLE_PORTFOLIO,
                          PortfolioTable.PORTFOLIO_ID + " = " + portfId, null );
    return rows;
  }
}
