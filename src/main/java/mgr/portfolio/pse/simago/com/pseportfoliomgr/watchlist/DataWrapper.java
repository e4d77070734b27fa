/*
 * Wraps a list of watch list values in one Serializable object, which the broadcast service
 * attaches to its intent under "WatchListArray".
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wrapper class to send the arraylist as an intent extra
 */

public class DataWrapper implements Serializable {

    private ArrayList<WatchlistPseValue> watchlistPseValues;
    private static final long serialVersionUID = 1L;

    public DataWrapper(ArrayList<WatchlistPseValue> data) {
        // Stores the caller's list itself, not a copy.
        this.watchlistPseValues = data;
    }

    public ArrayList<WatchlistPseValue> getWatchlistPseValues() {
        return watchlistPseValues;
    }
}
