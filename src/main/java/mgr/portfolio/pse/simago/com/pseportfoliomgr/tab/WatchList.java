/*
 * Shows a watch list of stock symbols read from the local database, building a block of
 * label/value rows per symbol and keeping each symbol's value views in a map so later quotes can
 * be written into them in place. Quotes arrive by two paths: a background task that fetches values
 * for all stored rows, and a broadcast receiver that is registered only between onResume and
 * onPause, while the service started in onResume is running. Adding or deleting a symbol changes
 * the database and then rebuilds the whole list; picking a refresh option sets the shared timer
 * interval and then runs a fresh fetch. Both update paths skip quotes whose current price is "0.0"
 * and colour the price cell by whether the change text contains "up".
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.R;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.SingletonDataSourceMgr;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.WatchListTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.NumberFormatter;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.DataWrapper;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.PseBroadcastSvc;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.TimerSingleton;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.WatchlistPseValue;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist.WatchlistTv;

/**
 * The view-building and listener methods all look up widgets through rootView, so they can only
 * run after onCreateView has stored it.
 */
public class WatchList extends Fragment {
	private static final String TAG = "WatchList";
	
	/**
	 * Set once in onCreateView; displayWL, setAddButtonListener and setRadioButtonListener all
	 * call findViewById on it.
	 */
	private View rootView;
	/**
	 * Built in onCreateView but only used by onResume and onPause, which start and stop the same
	 * service with it.
	 */
	private Intent intent;
	
	/**
	 * Maps each symbol to the holder of its value TextViews; filled by displayWL and read by
	 * updateUI and the refresh task. Because put replaces an existing key, after a rebuild each
	 * listed symbol points at its newest views, and if the database holds the same symbol twice,
	 * the later record's views win.
	 */
	private Map<String,WatchlistTv> wlMap = new HashMap<String,WatchlistTv>();
	
	/**
	 * Creates the fragment with no arguments bundle; all state is read from the database when the
	 * view is created.
	 */
	public static WatchList newInstance() {
        WatchList fragment = new WatchList();
        return fragment;
    }
	
	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them.
	 */
	public WatchList() {
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.tab_watchlist, container, false);
        this.rootView = rootView;
        
        // The list must be built before the refresh task runs, so that wlMap already holds a
        // holder for every symbol the task will return.
        displayWL();
        setAddButtonListener();
        setRadioButtonListener();
        
        // The first quote fetch runs here, so values appear without waiting for the service's
        // first broadcast.
        intent = new Intent(getActivity(), PseBroadcastSvc.class);
        RefreshStockDetailsAsyncTask refreshTask = new RefreshStockDetailsAsyncTask();
		refreshTask.execute();
        return rootView;
    }
	
	protected void displayWL() {
		// Removing all children first lets the add and delete handlers call this again without
		// duplicating blocks.
		LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.watch_list_linearLayout);
		mainLayout.removeAllViews();
		
		LinearLayout.LayoutParams MATCH_PARENT_WRAP_CONTENT = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT
		    );
		// The top margin of 15 separates one stock's block from the previous one; the following
		// rows use zero top margin so a block stays together.
		MATCH_PARENT_WRAP_CONTENT.setMargins(10, 15, 10, 0);
		
		LinearLayout.LayoutParams MATCH_PARENT_WRAP_CONTENT_10_10 = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT
		    );
		MATCH_PARENT_WRAP_CONTENT_10_10.setMargins(10, 0, 10, 0);
		
		LinearLayout.LayoutParams WRAP_CONTENT_WRAP_CONTENT = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.WRAP_CONTENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT
		    );
		
		// The database is read on the UI thread here. Each record yields six horizontal rows: the
		// symbol with its delete button, then price, change, 52-week high, 52-week low and volume.
		ArrayList<WatchListTableRecord> rows = getWatchList();
		for (WatchListTableRecord row : rows) {
			WatchlistTv wlTv = new WatchlistTv();
			
			//Symbol of watchlisted stock
			LinearLayout symbolLinearLayout = new LinearLayout(getActivity());
			symbolLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT);
			symbolLinearLayout.setBackgroundColor(Color.WHITE);
			symbolLinearLayout.setGravity(Gravity.CENTER);
			
			LinearLayout imageLinearLayout = new LinearLayout(getActivity());
			imageLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imageLinearLayout.setBackgroundColor(Color.WHITE);
			// Right gravity pushes the delete button to the far edge of the symbol row, past the
			// symbol text's fixed 230-pixel width.
			imageLinearLayout.setGravity(Gravity.RIGHT);
			
			TextView symbol = new TextView(getActivity());
			symbol.setWidth(230);
			symbol.setPadding(10, 0, 0, 0);
			symbol.setTypeface(null, Typeface.BOLD);
			symbol.setGravity(Gravity.LEFT);
			symbol.setBackgroundColor(Color.WHITE);
			symbol.setTextSize(18);
			symbol.setText(row.getSymbol());
			symbol.setTextColor(Color.BLACK);
			symbolLinearLayout.addView(symbol);
			wlTv.setSymbol(row.getSymbol());
			
			//button for removing watch listed stock
			ImageButton deleteWLButton = new ImageButton(getActivity());
			deleteWLButton.setLayoutParams(WRAP_CONTENT_WRAP_CONTENT);
			deleteWLButton.setImageResource(R.drawable.ic_action_remove_white_small);
			// The delete listener parses the tag as the record id, so the tag must hold the watch
			// list id as set here.
			deleteWLButton.setTag(row.getWatchListId());
			deleteWLButton.setId(row.getWatchListId());
			deleteWLButton.setBackgroundColor(Color.BLACK);
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(30,30);
			parms.setMargins(0,0,10,0);
			// This replaces the wrap-content params set above, making the button 30×30 pixels with
			// a 10-pixel right margin.
			deleteWLButton.setLayoutParams(parms);
			
			imageLinearLayout.addView(deleteWLButton);
			symbolLinearLayout.addView(imageLinearLayout);
			setDeleteWLButtonListener(deleteWLButton);
			
			//Current price of watchlisted stock
			LinearLayout currentPriceLinearLayout = new LinearLayout(getActivity());
			currentPriceLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT_10_10);
			currentPriceLinearLayout.setBackgroundColor(Color.WHITE);
			
			TextView currentPriceTvLabel = new TextView(getActivity());
			currentPriceTvLabel.setWidth(230);
			currentPriceTvLabel.setPadding(10, 0, 0, 0);
			currentPriceTvLabel.setTypeface(null, Typeface.BOLD);
			currentPriceTvLabel.setGravity(Gravity.LEFT);
			currentPriceTvLabel.setBackgroundColor(Color.WHITE);
			currentPriceTvLabel.setTextSize(16);
			currentPriceTvLabel.setText("Price");
			currentPriceTvLabel.setTextColor(Color.BLACK);
			currentPriceLinearLayout.addView(currentPriceTvLabel);
			
			TextView currentPriceTv = new TextView(getActivity());
			currentPriceTv.setPadding(0, 0, 25, 0);
			currentPriceTv.setTypeface(null, Typeface.BOLD);
			currentPriceTv.setGravity(Gravity.RIGHT);
			currentPriceTv.setBackgroundColor(Color.WHITE);
			currentPriceTv.setTextSize(16);
			currentPriceTv.setText(NumberFormatter.formatAmount(new BigDecimal(row.getCurPrice())));
			currentPriceTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			currentPriceLinearLayout.addView(currentPriceTv);
			// Keeping the TextView reference lets both update paths change the text in place
			// without rebuilding the layout.
			wlTv.setPriceTv(currentPriceTv);
			
			//price change of watchlisted stock
			LinearLayout priceChangeLinearLayout = new LinearLayout(getActivity());
			priceChangeLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT_10_10);
			priceChangeLinearLayout.setBackgroundColor(Color.WHITE);
			
			TextView priceChgTvLabel = new TextView(getActivity());
			priceChgTvLabel.setWidth(230);
			priceChgTvLabel.setPadding(10, 0, 0, 0);
			priceChgTvLabel.setTypeface(null, Typeface.BOLD);
			priceChgTvLabel.setGravity(Gravity.LEFT);
			priceChgTvLabel.setBackgroundColor(Color.WHITE);
			priceChgTvLabel.setTextSize(15);
			priceChgTvLabel.setText("Change");
			priceChgTvLabel.setTextColor(Color.BLACK);
			priceChangeLinearLayout.addView(priceChgTvLabel);
			
			TextView priceChgTv = new TextView(getActivity());
			priceChgTv.setPadding(0, 0, 25, 0);
			priceChgTv.setTypeface(null, Typeface.BOLD);
			priceChgTv.setGravity(Gravity.RIGHT);
			priceChgTv.setBackgroundColor(Color.WHITE);
			priceChgTv.setTextSize(15);
			// The stored price change is shown as raw text, unlike price and volume, which pass
			// through NumberFormatter.
			priceChgTv.setText(row.getPriceChange());
			priceChgTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			priceChangeLinearLayout.addView(priceChgTv);
			wlTv.setPriceChgTv(priceChgTv);
			
			//weekly high of watchlisted stock
			LinearLayout weekHighLinearLayout = new LinearLayout(getActivity());
			weekHighLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT_10_10);
			weekHighLinearLayout.setBackgroundColor(Color.WHITE);
			
			TextView weekHighTvLabel = new TextView(getActivity());
			weekHighTvLabel.setWidth(230);
			weekHighTvLabel.setPadding(10, 0, 0, 0);
			weekHighTvLabel.setTypeface(null, Typeface.BOLD);
			weekHighTvLabel.setGravity(Gravity.LEFT);
			weekHighTvLabel.setBackgroundColor(Color.WHITE);
			weekHighTvLabel.setTextSize(15);
			weekHighTvLabel.setText("52-wk HI");
			weekHighTvLabel.setTextColor(Color.BLACK);
			weekHighLinearLayout.addView(weekHighTvLabel);
			
			TextView weekHighTv = new TextView(getActivity());
			weekHighTv.setPadding(0, 0, 25, 0);
			weekHighTv.setTypeface(null, Typeface.BOLD);
			weekHighTv.setGravity(Gravity.RIGHT);
			weekHighTv.setBackgroundColor(Color.WHITE);
			weekHighTv.setTextSize(15);
			weekHighTv.setText(row.getWeekHigh());
			weekHighTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			weekHighLinearLayout.addView(weekHighTv);
			wlTv.setWeekHighTv(weekHighTv);
			
			//weekly low of watchlisted stock
			LinearLayout weekLowLinearLayout = new LinearLayout(getActivity());
			weekLowLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT_10_10);
			weekLowLinearLayout.setBackgroundColor(Color.WHITE);
			
			TextView weekLowTvLabel = new TextView(getActivity());
			weekLowTvLabel.setWidth(230);
			weekLowTvLabel.setPadding(10, 0, 0, 0);
			weekLowTvLabel.setTypeface(null, Typeface.BOLD);
			weekLowTvLabel.setGravity(Gravity.LEFT);
			weekLowTvLabel.setBackgroundColor(Color.WHITE);
			weekLowTvLabel.setTextSize(15);
			weekLowTvLabel.setText("52-wk LO");
			weekLowTvLabel.setTextColor(Color.BLACK);
			weekLowLinearLayout.addView(weekLowTvLabel);
			
			TextView weekLowTv = new TextView(getActivity());
			weekLowTv.setPadding(0, 0, 25, 0);
			weekLowTv.setTypeface(null, Typeface.BOLD);
			weekLowTv.setGravity(Gravity.RIGHT);
			weekLowTv.setBackgroundColor(Color.WHITE);
			weekLowTv.setTextSize(15);
			weekLowTv.setText(row.getWeekLow());
			weekLowTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			weekLowLinearLayout.addView(weekLowTv);
			wlTv.setWeekLowTv(weekLowTv);
			
			//volume of watchlisted stock
			LinearLayout totalTradedVolLinearLayout = new LinearLayout(getActivity());
			totalTradedVolLinearLayout.setLayoutParams(MATCH_PARENT_WRAP_CONTENT_10_10);
			totalTradedVolLinearLayout.setBackgroundColor(Color.WHITE);
			
			TextView totalVolTradedTvLabel = new TextView(getActivity());
			totalVolTradedTvLabel.setWidth(230);
			totalVolTradedTvLabel.setPadding(10, 0, 0, 10);
			totalVolTradedTvLabel.setTypeface(null, Typeface.BOLD);
			totalVolTradedTvLabel.setGravity(Gravity.LEFT);
			totalVolTradedTvLabel.setBackgroundColor(Color.WHITE);
			totalVolTradedTvLabel.setTextSize(15);
			totalVolTradedTvLabel.setText("Volume");
			totalVolTradedTvLabel.setTextColor(Color.BLACK);
			totalTradedVolLinearLayout.addView(totalVolTradedTvLabel);
			
			TextView totalVolTradedTv = new TextView(getActivity());
			// The bottom padding of 10 on the volume row closes the block before the next stock's
			// top margin.
			totalVolTradedTv.setPadding(0, 0, 25, 10);
			totalVolTradedTv.setTypeface(null, Typeface.BOLD);
			totalVolTradedTv.setGravity(Gravity.RIGHT);
			totalVolTradedTv.setBackgroundColor(Color.WHITE);
			totalVolTradedTv.setTextSize(15);
			totalVolTradedTv.setText(NumberFormatter.formatAmount(new BigDecimal(row.getTotalTradedVol())));
			totalVolTradedTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			totalTradedVolLinearLayout.addView(totalVolTradedTv);
			wlTv.setVolumeTv(totalVolTradedTv);
			
			mainLayout.addView(symbolLinearLayout);
			mainLayout.addView(currentPriceLinearLayout);
			mainLayout.addView(priceChangeLinearLayout);
			mainLayout.addView(weekHighLinearLayout);
			mainLayout.addView(weekLowLinearLayout);
			mainLayout.addView(totalTradedVolLinearLayout);
			// The holder is registered only after all five value views have been attached to it.
			wlMap.put(row.getSymbol(), wlTv);
		}
		
		// The spacer has no children, so it adds only its 150-pixel bottom margin below the last
		// block; with an empty watch list it is the layout's only child.
		LinearLayout.LayoutParams dummyLayoutParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT
		    );
		dummyLayoutParams.setMargins(10, 0, 10, 150);
		
		LinearLayout dummyLayout = new LinearLayout(getActivity());
		dummyLayout.setLayoutParams(dummyLayoutParams);
		dummyLayout.setBackgroundColor(Color.parseColor("#CCCCCC"));
		
		mainLayout.addView(dummyLayout);
	}
	
	protected void setAddButtonListener() {
		Button addStockCodeButton = (Button) rootView.findViewById(R.id.button1);
		final EditText symbol = (EditText) rootView.findViewById(R.id.editText1);
		
		addStockCodeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	Log.i(TAG, "*--- ADD button was clicked - "+v.getTag()+", "+v.getId());
		    	// Blank or whitespace-only input is ignored. The keyboard is hidden whether or not
		    	// a symbol was added.
		    	if (!"".equalsIgnoreCase(symbol.getText().toString().trim())) {
		    		SingletonDataSourceMgr.getInstance().addWatchlist(symbol.getText().toString().trim());
			    	symbol.setText("");
			    	
			    	// Only the layout is rebuilt here, and no fetch is started, so the new symbol
			    	// shows its stored values until the next broadcast or refresh.
			    	displayWL();
		    	}
		    	InputMethodManager inputManager = (InputMethodManager) 
		                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		        inputManager.hideSoftInputFromWindow(v.getWindowToken(),
		                InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		});
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // The service runs and the receiver listens only while the fragment is resumed; onPause
        // undoes both.
        getActivity().startService(intent);
        getActivity().registerReceiver( broadcastReceiver, new IntentFilter(PseBroadcastSvc.BROADCAST_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is unregistered before the service is stopped, so no broadcast reaches it
        // afterwards.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().stopService(intent);
    }
    
    /**
     * A receiver registered without a handler runs onReceive on the main thread, which is why
     * updateUI can touch views directly.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
                updateUI(intent);
        }
    };

    
    private void updateUI(Intent intent)
    {
            // Each broadcast is expected to carry a DataWrapper under the key "WatchListArray".
            DataWrapper dw = (DataWrapper)intent.getSerializableExtra("WatchListArray");
            ArrayList<WatchlistPseValue> list = dw.getWatchlistPseValues();
            
        	if (list != null) {
        		for (WatchlistPseValue row : list) {
        			Log.i(WatchList.class.getName(), "[*] Symbol is "+row.getSymbol());
        			// This relies on every symbol in the broadcast having been put into wlMap by
        			// displayWL.
        			WatchlistTv watchListTv = wlMap.get(row.getSymbol());
        			// A price of "0.0" is treated as no quote; that symbol's views keep their
        			// previous text and colours.
        			if (!"0.0".equalsIgnoreCase(row.getCurPrc())) {
	        			TextView curPrcTv = watchListTv.getPriceTv();
	        			curPrcTv.setText(NumberFormatter.formatAmount(new BigDecimal(row.getCurPrc())));
	        			curPrcTv.setTextColor(Color.BLACK);
	        			
	        			TextView prcChgTv = watchListTv.getPriceChgTv();
	        			prcChgTv.setText(row.getPrcChg());
	        			prcChgTv.setTextColor(Color.BLACK);
	        			
	        			TextView weekHighTv = watchListTv.getWeekHighTv();
	        			weekHighTv.setText(row.getWeekHigh());
	        			weekHighTv.setTextColor(Color.BLACK);
	        			
	        			TextView weekLowTv = watchListTv.getWeekLowTv();
	        			weekLowTv.setText(row.getWeekLow());
	        			weekLowTv.setTextColor(Color.BLACK);
	        			
	        			TextView volTradedTv = watchListTv.getVolumeTv();
	        			volTradedTv.setText(NumberFormatter.formatAmount(new BigDecimal(row.getVolTraded())));
	        			volTradedTv.setTextColor(Color.BLACK);
	        			
	        			// The price cell turns white on dark red when the change text lacks "up",
	        			// and white on dark green when it contains it; for example, a change text
	        			// containing "up" gives the green background.
	        			if (row.getPrcChg().indexOf("up") == -1) {
		        			curPrcTv.setTextColor(Color.WHITE);
		        			curPrcTv.setBackgroundColor(Color.parseColor("#990000"));
	        			} else {
		        			curPrcTv.setTextColor(Color.WHITE);
		        			curPrcTv.setBackgroundColor(Color.parseColor("#006600"));
	        			}
        			}
        		}
        	}
    }
    
    /**
     * Deleting uses the record id stored in the button's tag, rebuilds the list from the database,
     * and then refetches quotes for the remaining symbols.
     */
    protected void setDeleteWLButtonListener(ImageButton remImgBtn) {	
		remImgBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	Log.i(TAG, "*--- DELETE button was clicked - "+v.getTag()+", "+v.getId());
		    	SingletonDataSourceMgr.getInstance().deleteWatchlist(Integer.parseInt(v.getTag().toString()));
		    	displayWL();
		    	
		    	RefreshStockDetailsAsyncTask r = new RefreshStockDetailsAsyncTask();
		        r.execute();
		    }
		});
	}
    
    /**
     * Chooses a background from a signed change string: the exact string "0" gives white, a
     * negative number gives light red, and anything else gives light green. For example, "-1.25"
     * has signum -1 and gives red, while "0.00" is not equal to "0", has signum 0, and so gives
     * green. A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
     */
    protected void getColorBg(TextView tv, String prcChg) {
    	if ("0".equalsIgnoreCase(prcChg)) {
    		tv.setBackgroundColor(Color.WHITE);
    	} else if (new BigDecimal(prcChg).signum() == -1) {
    		tv.setBackgroundColor(Color.parseColor("#FF3333"));
    	} else {
    		tv.setBackgroundColor(Color.parseColor("#99FF66"));
    	}
    }
    
    public void setRadioButtonListener() {
    	RadioGroup categoryGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
    	categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		        // refresh interval in milliseconds
		        switch (checkedId) {
		            case R.id.radio_15:
		            	TimerSingleton.getInstance().setTimer(10000);
		                break;
		            case R.id.radio_30:
		            	TimerSingleton.getInstance().setTimer(15000);
		                break;
		            case R.id.radio_60:
		            	TimerSingleton.getInstance().setTimer(20000);
		                break;
		            case R.id.radio_120:
		            	TimerSingleton.getInstance().setTimer(25000);
		                break;
		            case R.id.radio_180:
		            	TimerSingleton.getInstance().setTimer(30000);
		                break;
		        }
		        
		        // A new task is created each time because an AsyncTask instance can be executed
		        // only once.
		        RefreshStockDetailsAsyncTask r = new RefreshStockDetailsAsyncTask();
		        r.execute();
		    }
		});
	}
    
    /**
     * Called on the UI thread from displayWL and on a worker thread from the refresh task's
     * doInBackground.
     */
    protected ArrayList<WatchListTableRecord> getWatchList() {
    	ArrayList<WatchListTableRecord> rows = SingletonDataSourceMgr.getInstance().readAllRecords();
		return rows;
    }
    
    /**
     * doInBackground reads the database and fetches quotes off the UI thread; onPostExecute then
     * runs on the UI thread and writes the results into the views from wlMap. wlArr carries the
     * result between the two phases.
     */
    private class RefreshStockDetailsAsyncTask extends AsyncTask<Void, Void, Void> {
    	ArrayList<WatchlistPseValue> wlArr = null;
    	
        @Override
        protected Void doInBackground(Void... arg0) {
        	// perform background processing here
        	ArrayList<WatchListTableRecord> rows = getWatchList();
        	
        	// With an empty watch list no fetch is made, wlArr stays null, and onPostExecute
        	// changes nothing.
        	if (rows.size() > 0) {
        		wlArr = PseBroadcastSvc.getPseValues(rows);
        	}
        	
        	return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	// display the data
        	if (wlArr != null) {
	        	for (WatchlistPseValue row : wlArr) {
	        		Log.i("WatchList", "*--- Symbol is "+row.getSymbol()+" ---*");
	        		WatchlistTv watchListTv =  wlMap.get(row.getSymbol());
	        		// Quotes with price "0.0" are skipped, matching updateUI, so those symbols
	        		// keep their stored values.
	        		if (!"0.0".equalsIgnoreCase(row.getCurPrc())) {
		        		TextView curPrcTv = watchListTv.getPriceTv();
		        		curPrcTv.setText(NumberFormatter.formatAmount(new BigDecimal(row.getCurPrc())));
		        		
		        		TextView prcChgTv = watchListTv.getPriceChgTv();
	        			prcChgTv.setText(row.getPrcChg());
	        			prcChgTv.setTextColor(Color.BLACK);
		        		
		        		TextView weekHighTv = watchListTv.getWeekHighTv();
	        			weekHighTv.setText(row.getWeekHigh());
	        			weekHighTv.setTextColor(Color.BLACK);
		        		
		        		TextView weekLowTv = watchListTv.getWeekLowTv();
	        			weekLowTv.setText(row.getWeekLow());
	        			weekLowTv.setTextColor(Color.BLACK);
	        			
	        			TextView volTradedTv = watchListTv.getVolumeTv();
	        			volTradedTv.setText(NumberFormatter.formatAmount(new BigDecimal(row.getVolTraded())));
	        			volTradedTv.setTextColor(Color.BLACK);
	        			
	        			// This uses the same "up" test and the same colours as updateUI, so both
	        			// paths colour a symbol's price cell the same way.
	        			if (row.getPrcChg().indexOf("up") == -1) {
		        			curPrcTv.setTextColor(Color.WHITE);
		        			curPrcTv.setBackgroundColor(Color.parseColor("#990000"));
	        			} else {
		        			curPrcTv.setTextColor(Color.WHITE);
		        			curPrcTv.setBackgroundColor(Color.parseColor("#006600"));
	        			}
	        		}
	        	}
        	}
        }
    }
}
