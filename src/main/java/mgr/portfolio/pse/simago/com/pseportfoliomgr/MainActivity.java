/*
 * Hosts the three-tab pager and the Add and Sync actions of the action bar. Add opens a dialog
 * whose filled fields become a holding through SingletonDataSourceMgr.addRecord. Sync runs only
 * when InternetConnectionChecker reports a connection; it starts an AsyncTask that reads every
 * holding, fills a StockCodeDtls for each, lets SyncToPse.getStockCodeDtls fill it and writes it
 * back with updateRecord. After each write, and on every page change, refreshPortfolioTabs calls
 * notifyDataSetChanged, and getItemPosition makes the pager recreate the Portfolio and Summary
 * fragments while it keeps the Watch List.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.SingletonDataSourceMgr;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.InternetConnectionChecker;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.SyncToPse;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.msg.StockCodeDtls;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.tab.PortfolioDetails;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.tab.Summary;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.tab.WatchList;

/**
 * The main screen: the Portfolio, Summary and Watch List tabs, with Add and Sync in the action bar.
 */
public class MainActivity extends FragmentActivity {
    private static final String TAG = "MainActivity";

    /**
     * Set in onCreate and read by refreshPortfolioTabs, so a refresh can only happen after
     * onCreate has run.
     */
    private TabsPagerAdapter tabsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs read the database as soon as they are created.
        SingletonDataSourceMgr.getInstance().createDbInstance(this);
        setContentView(R.layout.activity_main);

        // A FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager
        // id>:<position>", and the tests look tabs up by that tag.
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // A tab that comes into view shows the database as it is, after an edit or a remove too.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshPortfolioTabs();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Add and Sync consume the click by returning true; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_add:
                addRecordDialog();
                return true;
            case R.id.action_sync:
                // The check runs on the main thread before any task starts, so an offline tap
                // shows a dialog and queues no background work.
                if (InternetConnectionChecker.isOnline(this)) {
                    // An AsyncTask instance can execute only once, so each tap builds a new task.
                    new SyncPortfolioAsyncTask().execute();
                } else {
                    InternetConnectionChecker.noInternetDialog(this);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the code, number of shares and buy amount of a new holding; a blank field adds
     * nothing.
     */
    private void addRecordDialog() {
        // The view is inflated with no parent because setView attaches it to the dialog; the
        // listeners below read the fields from this same view.
        final View promptsView = LayoutInflater.from(this).inflate(R.layout.update_record, null);

        // Not cancelable, so back and outside taps don't dismiss it; only OK or Cancel close the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.action_add)
                .setView(promptsView)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EditText stockCode     = (EditText) promptsView.findViewById(R.id.upd_symbol);
                        EditText numberOfShare = (EditText) promptsView.findViewById(R.id.upd_no_shares);
                        EditText buyAmount     = (EditText) promptsView.findViewById(R.id.upd_total_buy_amt);

                        // Blankness is judged on trimmed text, so " " counts as empty. The
                        // untrimmed text is what goes to addRecord, and no number parsing happens
                        // here.
                        if (!"".equalsIgnoreCase(stockCode.getText().toString().trim()) &&
                                !"".equalsIgnoreCase(numberOfShare.getText().toString().trim()) &&
                                !"".equalsIgnoreCase(buyAmount.getText().toString().trim())) {
                            SingletonDataSourceMgr.getInstance().addRecord(
                                    stockCode.getText().toString(),
                                    numberOfShare.getText().toString(),
                                    buyAmount.getText().toString());
                            // The tabs are rebuilt only when a record was written; a rejected
                            // dialog changes nothing on screen.
                            refreshPortfolioTabs();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog without touching the database.
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Rebuilds the Portfolio and Summary tabs from the database.
     */
    private void refreshPortfolioTabs() {
        // The pager asks getItemPosition for each live fragment; those that get POSITION_NONE are
        // removed, and getItem builds new ones that read the database again.
        tabsPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Prices each holding from the PSE and stores its current amount, P/L and percent change.
     */
    private class SyncPortfolioAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The records are read once, when the task starts on its background thread; a holding
            // added during the sync is not priced until the next one.
            for (PortfolioTableRecord row : SingletonDataSourceMgr.getInstance().readRecords()) {
                Log.i(TAG, "*--- Syncing " + row.getStockCode() + " ---*");
                StockCodeDtls stockCodeDtls = new StockCodeDtls();
                // The portfolio id goes with the DTO so that updateRecord writes back to the same
                // row.
                stockCodeDtls.setPortfId(row.getPortfId());
                stockCodeDtls.setCode(row.getStockCode());
                stockCodeDtls.setNoOfShares(row.getNoOfShare());
                stockCodeDtls.setBuyAmount(row.getBuyAmount());
                // The return value is not used: updateRecord stores whatever this call set on
                // stockCodeDtls. The tests show that a code the PSE doesn't know keeps "0" for its
                // current amount and price.
                SyncToPse.getStockCodeDtls(stockCodeDtls);
                SingletonDataSourceMgr.getInstance().updateRecord(stockCodeDtls);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread after every row is done, which is where the
            // fragments can safely be replaced.
            refreshPortfolioTabs();
        }
    }

    private class TabsPagerAdapter extends FragmentPagerAdapter {

        TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 are named; any other position, which with getCount of 3 can only
            // be 2, gets the Watch List.
            switch (position) {
                case 0:
                    return PortfolioDetails.newInstance();
                case 1:
                    return Summary.newInstance();
                default:
                    return WatchList.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Must agree with the positions handled in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.tab_portfolio);
                case 1:
                    return getString(R.string.tab_summary);
                default:
                    return getString(R.string.tab_watchlist);
            }
        }

        // The Portfolio and Summary tabs are rebuilt on a change; the Watch List keeps its own
        // refresh.
        @Override
        public int getItemPosition(Object object) {
            return (object instanceof WatchList) ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }
}
