/*
 * Runs the app's jobs end to end through MainActivity under Robolectric. Each test routes
 * AsyncTask work onto a PausedExecutorService, so background jobs run only when a test calls
 * runBackground or background.runAll. A single PseStandIn server on a free loopback port answers
 * the app's PSE requests from stubs/pse/quotes.txt, and the JVM's HTTP proxy properties point the
 * app's fixed URLs at it. Tests act through menu clicks, dialogs and buttons, call idle after each
 * step so that fragment transactions and main-looper work settle, then read texts found by walking
 * the view tree and check the database through SingletonDataSourceMgr.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.SQLiteHelper;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.SingletonDataSourceMgr;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.tab.PortfolioDetails;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.tab.Summary;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.tab.WatchList;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.DataWrapper;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.PseBroadcastSvc;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.TimerSingleton;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.WatchlistPseValue;
import pse.PseStandIn;

/**
 * The app's jobs, run as a user runs them: through the main activity, with the PSE sites served by
 * the stand-in in stubs/pse.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The colour asserted for a rising change in the Portfolio tab and for a positive total in the
     * Summary tab.
     */
    private static final int GREEN = Color.parseColor("#117202");

    private static HttpServer pse;
    /**
     * Each test gets a fresh executor, so no task queued by one test can run in the next.
     */
    private PausedExecutorService background;
    private MainActivity activity;

    @BeforeClass
    public static void startPseStandIn() throws IOException {
        // Port 0 lets the system pick a port; the port it chose is read back below for the proxy
        // setting.
        pse = PseStandIn.start(0, Paths.get("stubs/pse/quotes.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(pse.getAddress().getPort()));
    }

    @AfterClass
    public static void stopPseStandIn() {
        pse.stop(0);
    }

    @Before
    public void startApp() {
        background = new PausedExecutorService();
        // This has to come before the activity is built, so that tasks started during setup or
        // from any tab also queue here instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // setup() drives the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Attaches the pager's first fragments so that tab(0) and tab(1) have views.
        idle();
    }

    @Test
    public void startShowsThreeTabsAndCreatesTheDatabase() {
        PagerAdapter tabs = pager().getAdapter();
        assertEquals(Arrays.asList("Portfolio", "Summary", "Watch List"), Arrays.asList(
                tabs.getPageTitle(0).toString(), tabs.getPageTitle(1).toString(), tabs.getPageTitle(2).toString()));
        assertTrue(tab(0) instanceof PortfolioDetails);
        assertTrue(tab(1) instanceof Summary);
        // ViewPager keeps only the pages next to the current one by default, so the Watch List
        // fragment exists only after its page is opened.
        assertTrue(openWatchList() != null && tab(2) instanceof WatchList);
        assertTrue(activity.getDatabasePath("pse_portfolio_mgr2.db").exists());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.action_add));
        assertNotNull(menu.findItem(R.id.action_sync));
    }

    @Test
    public void addedHoldingsShowWithTheirAllocationAndInTheSummary() {
        // The lower-case code is shown upper-cased. The allocation is 130,000 of the 150,000
        // total, 86.6667 %, and JFC's 20,000 gives 13.3333 %. Nothing is synced yet, so Cur. Amt.
        // is 0 and the Total P/L is the whole buy amount, in red.
        addHolding("bdo", "1000", "130000");
        addHolding("JFC", "100", "20000");

        View portfolio = tab(0).getView();
        assertShows(portfolio, "BDO", "Alloc.(%)", "86.6667", "No. Shrs.", "1,000.0000",
                "Buy Amt.", "130,000.0000", "Cur. Amt.", "0.0000");
        assertShows(portfolio, "JFC", "Alloc.(%)", "13.3333", "No. Shrs.", "100.0000", "Buy Amt.", "20,000.0000");
        View summary = tab(1).getView();
        assertShows(summary, "Total Buy Amt.", "150,000.0000", "Total P/L", "-150,000.0000");
        assertEquals(Color.RED, textView(summary, "-150,000.0000").getCurrentTextColor());
    }

    @Test
    public void zeroBuyAmountsShowAndSync() {
        // With a total buy amount of 0 the allocation shows 0.0000. After the sync the P/L equals
        // the current amount and Chg.(%) stays 0.0000.
        addHolding("BDO", "1000", "0");
        assertShows(tab(0).getView(), "BDO", "Alloc.(%)", "0.0000");

        shadowOf(activity).clickMenuItem(R.id.action_sync);
        runBackground();

        assertShows(tab(0).getView(), "Cur. Amt.", "141,026.4150", "P/L", "141,026.4150", "Chg.(%)", "0.0000");
    }

    @Test
    public void upgradeRecreatesTheTables() {
        addHolding("BDO", "1000", "130000");
        // A second helper opens the same database, and onUpgrade is called directly from version 1
        // to 2. The holdings are then gone and the watch-list table still accepts a row, so the
        // test expects both tables to be rebuilt.
        SQLiteHelper helper = new SQLiteHelper(activity);
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.close();

        assertEquals(0, SingletonDataSourceMgr.getInstance().readRecords().size());
        SingletonDataSourceMgr.getInstance().addWatchlist("BDO");
        assertEquals(1, SingletonDataSourceMgr.getInstance().readAllRecords().size());
    }

    @Test
    public void editWritesTheDialogsValues() {
        addHolding("BDO", "1000", "130000");

        // Each holding row has two ImageButtons, edit then remove, so index 0 is the first row's
        // edit button.
        views(tab(0).getView(), ImageButton.class).get(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("BDO", ((EditText) dialog.findViewById(R.id.upd_symbol)).getText().toString());
        assertEquals("1000", ((EditText) dialog.findViewById(R.id.upd_no_shares)).getText().toString());
        // The code is typed in lower case and expected back upper-cased; as the only holding,
        // BDO's allocation is 100 %.
        fillAndConfirm("bdo", "1500", "195000");

        assertShows(tab(0).getView(), "BDO", "Alloc.(%)", "100.0000", "No. Shrs.", "1,500.0000",
                "Buy Amt.", "195,000.0000");
    }

    @Test
    public void removeDeletesTheHolding() {
        addHolding("BDO", "1000", "130000");
        addHolding("JFC", "100", "20000");

        // Index 1 is the first row's remove button, so BDO goes and JFC takes the whole
        // allocation.
        views(tab(0).getView(), ImageButton.class).get(1).performClick();
        idle();

        List<String> texts = texts(tab(0).getView());
        assertFalse(texts.contains("BDO"));
        assertShows(tab(0).getView(), "JFC", "Alloc.(%)", "100.0000");
        assertEquals(1, SingletonDataSourceMgr.getInstance().readRecords().size());
    }

    @Test
    public void summaryShowsTheTotalsAfterAnEditAndARemove() {
        addHolding("ALI", "5000", "140000");
        addHolding("SM", "100", "90000");

        // ALI's edit button. After the edit, index 3 below is the second row's remove button,
        // which leaves only ALI's 168,000.
        views(tab(0).getView(), ImageButton.class).get(0).performClick();
        fillAndConfirm("ALI", "6000", "168000");
        views(tab(0).getView(), ImageButton.class).get(3).performClick();
        idle();
        // Changing page fires onPageSelected, which rebuilds the Summary tab with the totals after
        // the edit and the removal.
        pager().setCurrentItem(1);
        idle();

        assertShows(tab(1).getView(), "Total Buy Amt.", "168,000.0000", "Total P/L", "-168,000.0000");
    }

    @Test
    public void blankFieldsAddOrChangeNothing() {
        // " " trims to empty, so the dialog writes no record.
        addHolding("BDO", " ", "130000");
        assertEquals(0, SingletonDataSourceMgr.getInstance().readRecords().size());

        addHolding("BDO", "1000", "130000");
        views(tab(0).getView(), ImageButton.class).get(0).performClick();
        // An empty buy amount rejects the whole edit, so the share count written earlier stays
        // "1000".
        fillAndConfirm("BDO", "1500", "");
        assertEquals("1000", SingletonDataSourceMgr.getInstance().readRecords().get(0).getNoOfShare());

        View watchList = openWatchList();
        // A blank code adds no watch-list row.
        addToWatchList(watchList, " ");
        assertEquals(0, SingletonDataSourceMgr.getInstance().readAllRecords().size());
    }

    @Test
    public void syncPricesHoldingsFromThePse() {
        addHolding("BDO", "1000", "130000");
        // XYZ is not in the quotes file, so the company search finds no record for it.
        addHolding("XYZ", "10", "500");

        shadowOf(activity).clickMenuItem(R.id.action_sync);
        runBackground();

        // 1000 x 142.30 less fees of 419.785 and sales tax of 853.80.
        View portfolio = tab(0).getView();
        assertShows(portfolio, "BDO", "Alloc.(%)", "99.6169", "No. Shrs.", "1,000.0000", "Buy Amt.", "130,000.0000",
                "Cur. Amt.", "141,026.4150", "P/L", "11,026.4150", "Chg.(%)", "8.4900", "", "",
                "Vol.", "3,021,460.0000", "Cur.Prc.", "142.3000", "Change", "up 1.80");
        // The change text starts with "up", which is shown in green.
        assertEquals(GREEN, textView(portfolio, "up 1.80").getCurrentTextColor());
        // An unknown code leaves its row as it was.
        PortfolioTableRecord unknown = SingletonDataSourceMgr.getInstance().readRecords().get(1);
        assertEquals("XYZ", unknown.getStockCode());
        assertEquals("0", unknown.getCurrentAmount());
        assertEquals("0", unknown.getCurrentMarketPrice());
    }

    @Test
    public void syncOfflineWarnsAndFetchesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app takes the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        shadowOf(activity).clickMenuItem(R.id.action_sync);

        assertEquals("Cannot sync to PSE. Please check network connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // runAll returns how many tasks it ran; 0 shows that no sync was queued.
        assertEquals(0, background.runAll());
    }

    @Test
    public void summaryTotalsTheSyncedHoldings() {
        View summary = tab(1).getView();
        // With no holdings every total reads 0.0000; the layout also holds an AdView.
        assertShows(summary, "Total Cur. Amt.", "0.0000", "Total Buy Amt.", "0.0000", "Total P/L", "0.0000",
                "Total Chg.(%)", "0.0000");
        assertTrue(summary.findViewById(R.id.adView) instanceof AdView);

        addHolding("BDO", "1000", "130000");
        // The buy amounts add up to 155,000, the base of the total percentage.
        addHolding("JFC", "100", "25000");
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        runBackground();

        // 141,026.415 for BDO and 23,289.675 for JFC; 9,316.09 of 155,000 is 6.02 % rounded up.
        summary = tab(1).getView();
        assertShows(summary, "Total Cur. Amt.", "164,316.0900", "Total Buy Amt.", "155,000.0000",
                "Total P/L", "9,316.0900", "Total Chg.(%)", "6.0200");
        // A positive total change is shown in green.
        assertEquals(GREEN, textView(summary, "6.0200").getCurrentTextColor());
        // The fees are exact, so JFC's loss of 1,710.325 shows without a rounded-up tail.
        assertShows(tab(0).getView(), "P/L", "-1,710.3250");
    }

    @Test
    public void watchListAddsAndRemovesCodes() {
        View watchList = openWatchList();

        // The lower-case code is stored upper-cased, and every value reads zero until a refresh
        // brings prices.
        addToWatchList(watchList, "bdo");
        assertShows(watchList, "BDO", "Price", "0.0000", "Change", "0.0000", "52-wk HI", "0.0000",
                "52-wk LO", "0.0000", "Volume", "0.0000");
        assertEquals("BDO", SingletonDataSourceMgr.getInstance().readAllRecords().get(0).getSymbol());

        // The only row's remove button; the row leaves both the screen and the database.
        views(watchList, ImageButton.class).get(0).performClick();
        assertFalse(texts(watchList).contains("BDO"));
        assertEquals(0, SingletonDataSourceMgr.getInstance().readAllRecords().size());
    }

    @Test
    public void watchListRefreshesFromThePseOnOpening() {
        // The rows are added before the tab opens, so the tab lists them when it is created.
        SingletonDataSourceMgr.getInstance().addWatchlist("TEL");
        SingletonDataSourceMgr.getInstance().addWatchlist("XYZ");

        View watchList = openWatchList();
        // Runs the refresh the tab queued on opening, then delivers its result to the views.
        runBackground();

        assertShows(watchList, "TEL", "Price", "1,310.0000", "Change", " down 12.00 (0.91%) ", "52-wk HI", "1500.00",
                "52-wk LO", "1200.00", "Volume", "45,320.0000");
        // A fall shows the price on dark red; a code the PSE doesn't know keeps its white.
        TextView price = textView(watchList, "1,310.0000");
        assertEquals(Color.parseColor("#990000"), ((ColorDrawable) price.getBackground()).getColor());
        // In each row the price value follows the code and the "Price" label, so it sits two
        // TextViews after XYZ.
        TextView unknownPrice = views(watchList, TextView.class).get(texts(watchList).indexOf("XYZ") + 2);
        assertEquals(Color.WHITE, ((ColorDrawable) unknownPrice.getBackground()).getColor());
    }

    @Test
    public void radioButtonSetsTheRefreshPeriodAndRefreshes() {
        View watchList = openWatchList();
        // Drains the refresh queued by opening the tab, so the count below covers only the click.
        background.runAll();

        // The button writes its period into the shared TimerSingleton.
        watchList.findViewById(R.id.radio_60).performClick();

        assertEquals(20000, TimerSingleton.getInstance().getTimer());
        // Exactly one refresh task is queued by the click.
        assertEquals(1, background.runAll());
    }

    @Test
    public void backgroundServiceBringsEdgeValuesToTheWatchList() {
        SingletonDataSourceMgr.getInstance().addWatchlist("BDO");
        SingletonDataSourceMgr.getInstance().addWatchlist("XYZ");
        View watchList = openWatchList();
        watchList.findViewById(R.id.radio_30).performClick();
        runBackground();

        // Robolectric records started services but does not run them, so the test takes the intent
        // and builds the service itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PseBroadcastSvc.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs one start of the service.
        Robolectric.buildService(PseBroadcastSvc.class, started).create().startCommand(0, 1);
        // Each run fetches from PSE Edge and broadcasts the values once they are in; the unknown
        // code has none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runBackground();
        List<WatchlistPseValue> values = broadcastValues();
        // Only BDO has values; XYZ produces none.
        assertEquals(1, values.size());
        assertEquals(Arrays.asList("BDO", "142.30", "160.00", "120.50"), Arrays.asList(values.get(0).getSymbol(),
                values.get(0).getCurPrc(), values.get(0).getWeekHigh(), values.get(0).getWeekLow()));
        assertShows(watchList, "BDO", "Price", "142.3000", "Change", " up 1.80 (1.28%) ", "52-wk HI", "160.00",
                "52-wk LO", "120.50", "Volume", "3,021,460.0000");
        TextView price = textView(watchList, "142.3000");
        // A rise shows the price on dark green.
        assertEquals(Color.parseColor("#006600"), ((ColorDrawable) price.getBackground()).getColor());

        // With every code removed, the next run broadcasts none.
        views(watchList, ImageButton.class).get(0).performClick();
        views(watchList, ImageButton.class).get(0).performClick();
        runBackground();
        // Moves the clock far enough for the service's next run to have fetched and broadcast
        // before the last broadcast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        runBackground();
        assertTrue(broadcastValues().isEmpty());
    }

    private static List<WatchlistPseValue> broadcastValues() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast counts; its "WatchListArray" extra carries the values as a
        // serialized DataWrapper.
        return ((DataWrapper) sent.get(sent.size() - 1).getSerializableExtra("WatchListArray")).getWatchlistPseValues();
    }

    private void idle() {
        // Pending fragment transactions go first, so that views added by the pager exist before
        // the posted main-looper work runs.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runBackground() {
        // The queued tasks run on the test thread; idle then delivers their onPostExecute calls.
        background.runAll();
        idle();
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    private Fragment tab(int position) {
        // Returns null for a page the pager hasn't created yet.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private View openWatchList() {
        // Selecting the page both creates the Watch List fragment and fires the activity's
        // page-change refresh.
        pager().setCurrentItem(2);
        idle();
        return tab(2).getView();
    }

    private void addHolding(String code, String shares, String buyAmount) {
        // The click goes through onOptionsItemSelected, which opens the add dialog.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        fillAndConfirm(code, shares, buyAmount);
    }

    private void fillAndConfirm(String code, String shares, String buyAmount) {
        // The newest dialog is the one just opened by Add or by an edit button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.upd_symbol)).setText(code);
        ((EditText) dialog.findViewById(R.id.upd_no_shares)).setText(shares);
        ((EditText) dialog.findViewById(R.id.upd_total_buy_amt)).setText(buyAmount);
        // The blank-field checks happen inside the OK listener, so a rejected entry still closes
        // the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types the code and taps Add; no view holds the focus. */
    private void addToWatchList(View watchList, String code) {
        ((EditText) watchList.findViewById(R.id.editText1)).setText(code);
        // button1 is the Add button of the Watch List tab.
        watchList.findViewById(R.id.button1).performClick();
        idle();
    }

    /**
     * Walks the tree depth first, each parent before its children, so the list follows the view
     * tree's order; assertShows relies on that order.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Buttons and EditTexts are TextViews too, so their texts are part of the list.
        for (TextView textView : views(view, TextView.class))
            texts.add(textView.getText().toString());
        return texts;
    }

    private static TextView textView(View view, String text) {
        for (TextView textView : views(view, TextView.class)) {
            // The first match in tree order is returned.
            if (textView.getText().toString().equals(text))
                return textView;
        }
        throw new AssertionError("no text " + text);
    }

    /** The texts follow one another on the screen. */
    private static void assertShows(View view, String... texts) {
        List<String> shown = texts(view);
        // indexOfSubList needs the texts side by side and in the given order; on failure the
        // message lists everything shown.
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList(texts)) >= 0);
    }
}
