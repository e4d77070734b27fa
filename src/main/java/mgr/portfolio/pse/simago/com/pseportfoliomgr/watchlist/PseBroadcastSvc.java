package mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.SingletonDataSourceMgr;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.WatchListTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.SyncToPseEdge;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.msg.StockCodeDtls;

/**
 * Start a service to retrieve data from the pse and the db.
 * The service repeats on the configured timer and broadcasts the values for the UI.
 */

public class PseBroadcastSvc extends Service {

    private static final String TAG = "PseBroadcastSvcs";
    private Context ctx;
    private Intent intent;
    public static final String BROADCAST_ACTION = "com.rm.android.util.watchlist.displayevent";
    private final Handler handler = new Handler();
    /**
     * Each run posts itself again, so updates keep repeating until its callbacks are removed.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        @Override
        public void run() {
            // The refresh task started here broadcasts its list when it has finished.
            refreshWatchList();
            // Repeat the process after TIMER duration
            handler.postDelayed(this, TimerSingleton.getInstance().getTimer());
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        intent = new Intent(BROADCAST_ACTION);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing pending callbacks first keeps repeated start commands from running several
        // update loops at once.
        handler.removeCallbacks(sendUpdatesToUI);
        // Repeat the process after an initial delay of 1 second
        handler.postDelayed(sendUpdatesToUI, 1000);
        // Not sticky, so after the process is killed the loop does not restart until the service
        // is started again.
        return Service.START_NOT_STICKY;
    }

    private void refreshWatchList() {
        Log.d(TAG, "entered refreshWatchList");
        RefreshWLDataAsyncTask refresh = new RefreshWLDataAsyncTask();
        refresh.execute();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops the repeating loop; without this it would keep posting after the service is
        // destroyed.
        handler.removeCallbacks(sendUpdatesToUI);
        super.onDestroy();
    }

    protected ArrayList<WatchListTableRecord> getWatchList(){

        Log.i(TAG,"*--- Retrieving all watch list records ---*");

        ArrayList<WatchListTableRecord> rows =
                SingletonDataSourceMgr.getInstance().readAllRecords();

        return rows;

    }

    /**
     * Fetches the current values of each watch list row from PSE Edge, one blocking network call
     * per symbol. The Watch List tab's own refresh uses it too.
     */
    public static ArrayList<WatchlistPseValue> getPseValues(ArrayList<WatchListTableRecord> rows) {
        ArrayList<WatchlistPseValue> details = new ArrayList<>();

        for (WatchListTableRecord row : rows) {

            WatchlistPseValue wlPseVal = new WatchlistPseValue();

            //Fetch the current details of the symbol
            StockCodeDtls stockCodeDtls = new StockCodeDtls();
            stockCodeDtls.setCode(row.getSymbol());
            // Fills in the price fields of the passed object by a network call, once per
            // symbol.
            SyncToPseEdge.getCodeDetails(stockCodeDtls);

            wlPseVal.setSymbol(row.getSymbol());
            wlPseVal.setCurPrc(stockCodeDtls.getPrice());
            wlPseVal.setPrcChg(stockCodeDtls.getPriceChange());
            wlPseVal.setChange(stockCodeDtls.getChange());
            wlPseVal.setPrcPerChg(stockCodeDtls.getPseStockPercentChange());
            wlPseVal.setVolTraded(stockCodeDtls.getVolume());
            wlPseVal.setWeekHigh(stockCodeDtls.getWeekHigh());
            wlPseVal.setWeekLow(stockCodeDtls.getWeekLow());

            // A failed fetch leaves the values shown as they were.
            if (stockCodeDtls.isSyncSuccessful()) {
                details.add(wlPseVal);
            }

        }
        return details;
    }

    private class RefreshWLDataAsyncTask extends AsyncTask<Void, Void, Void> {
        // Filled on a background thread and broadcast only when complete.
        private ArrayList<WatchlistPseValue> details;

        @Override
        protected Void doInBackground(Void... params) {
            details = getPseValues(getWatchList());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            intent.putExtra("WatchListArray", new DataWrapper(details));
            sendBroadcast(intent);
        }
    }

}
