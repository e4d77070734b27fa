/*
 * Shows every stored portfolio record as a block of label and value rows built in code, each block
 * with its own edit and remove buttons. onCreateView reads all records from SingletonDataSourceMgr
 * twice. The first read totals the buy amounts used for each allocation percentage, and the second
 * builds the rows, so each visit to the tab is rebuilt from stored data. The remove button deletes
 * the record whose id sits in its tag. The edit button opens a dialog filled from the record and
 * writes back the symbol, shares and buy amount when none are blank. Both buttons then call
 * refreshFragment, which detaches and reattaches the fragment so onCreateView runs again and shows
 * the stored state.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.R;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.SingletonDataSourceMgr;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.NumberFormatter;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.PrinterUtil;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.TextUtil;

/**
 * Fragment that keeps no per-record state in fields; everything on screen is rebuilt from the data
 * source each time its view is created.
 */
public class PortfolioDetails extends Fragment {

    /**
     * Log tag for the edit and delete click messages.
     */
    private static final String TAG = "PortfolioDetails";

    /**
     * Returns a new instance of this fragment.
     */
    public static PortfolioDetails newInstance() {
        // Created with no arguments bundle, since everything the fragment shows is read from the
        // data source when its view is built.
        PortfolioDetails fragment = new PortfolioDetails();
        return fragment;
    }

    /**
     * Builds the whole tab in code. For each record it appends thirteen rows to
     * portfolio_tab_layout in a fixed order, then it adds one grey filler row after the loop. The
     * filler is added even when there are no records, so an empty portfolio shows only that row.
     * Each call fills a freshly inflated layout, so a rebuild after refreshFragment never
     * duplicates rows.
     */
    @Override
    public View onCreateView(final  LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView         =   null;
        // Running sum of every record's buy amount, used as the divisor for each allocation
        // percentage. It stays zero for an empty table or all-zero buy amounts, and every
        // allocation then shows as zero.
        BigDecimal totalBuyAmt =   BigDecimal.ZERO;
        // Scale factor that turns the ratio into a percentage.
        BigDecimal multValue  =   new BigDecimal("100");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.tab_portfolio_details, container, false);

        // This first read only feeds the total. The rows come from a second read further down, so
        // the percentages describe the shown rows only if both reads return the same records.
        ArrayList<PortfolioTableRecord> tblRecordsAll = SingletonDataSourceMgr.getInstance().readRecords();
        for (PortfolioTableRecord portfolioRec: tblRecordsAll ) {
            totalBuyAmt = totalBuyAmt.add(new BigDecimal(portfolioRec.getBuyAmount()));
        }

        // Every generated row is appended here. The closing filler's addView runs even with no
        // records, so this id must exist in tab_portfolio_details or that call fails on null.
        LinearLayout mainLayout           = (LinearLayout) rootView.findViewById(R.id.portfolio_tab_layout);
        // These params objects are shared by every view that uses them, across all records, so a
        // margin set on one in the loop applies to every view holding it.
        LinearLayout.LayoutParams layoutParams1       = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2       = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imgLayoutParams     = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label column is a fixed 320 pixels wide, so every value starts at the same x
        // position; the value cell takes the rest of the row.
        LinearLayout.LayoutParams firstTv             = new LinearLayout.LayoutParams(320, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams secondTv            = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams detailsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Detail rows are inset 20 pixels on each side, the same inset the loop later gives
        // layoutParams1 for the header rows.
        detailsLayoutParams.setMargins(20, 0, 20, 0);
        LinearLayout.LayoutParams bottomTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10-pixel bottom margin used only by the last value of each record block and by the
        // closing filler, which separates the blocks.
        bottomTVLayoutParams.setMargins(0, 0, 0, 10);

        // The record list that drives the rows below.
        ArrayList<PortfolioTableRecord> tblRecords = SingletonDataSourceMgr.getInstance().readRecords();
        PrinterUtil.printRecord(tblRecords);

        // -------------- Big Square box Holds controls  ---------------------------------------------
        for (PortfolioTableRecord portfolioRec: tblRecords ) {

            // Header strip of a record block: edit and remove buttons pushed to the right on a
            // white background.
            LinearLayout imageLinearLayout = new LinearLayout(getActivity());
            imageLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Runs for every record but always writes the same margins into the shared
            // imgLayoutParams, so repeating it changes nothing.
            imgLayoutParams.setMargins(20, 0, 20, 0);
            imageLinearLayout.setLayoutParams(layoutParams1);
            imageLinearLayout.setGravity(Gravity.RIGHT);
            imageLinearLayout.setBackgroundColor(Color.WHITE);

            /* Edit, remove image control */
            ImageButton editImgBtn = new ImageButton(getActivity());
            editImgBtn.setImageResource(R.drawable.ic_action_edit);
            // The record id is stored as the tag, and both click listeners read it back with
            // toString and Integer.parseInt, so it must print as a plain integer. The same id set
            // as the view id below is only written to the log.
            editImgBtn.setTag(portfolioRec.getPortfId());
            editImgBtn.setId(portfolioRec.getPortfId());
            editImgBtn.setBackgroundColor(Color.WHITE);
            editImgBtn.setLayoutParams(imgLayoutParams);
            imageLinearLayout.addView(editImgBtn);
            // The listener captures nothing from this record; the id reaches the click handler
            // only through the tag.
            editBtnListener(editImgBtn);

            ImageButton remImgBtn = new ImageButton(getActivity());
            remImgBtn.setImageResource(R.drawable.ic_action_remove);
            remImgBtn.setTag(portfolioRec.getPortfId());
            remImgBtn.setId(portfolioRec.getPortfId());
            remImgBtn.setBackgroundColor(Color.WHITE);
            remImgBtn.setLayoutParams(imgLayoutParams);
            imageLinearLayout.addView(remImgBtn);
            // Remove acts on the first tap, with no confirmation step.
            delBtnListener(remImgBtn);

            /* stock code - label  */
            LinearLayout stockCodeLayout = new LinearLayout(getActivity());
            stockCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
            // layoutParams1 is the same object already given to imageLinearLayout, so this margin
            // also applies to the button strip. It is set inside the loop, but the value never
            // changes.
            layoutParams1.setMargins(20, 0, 20, 0);
            stockCodeLayout.setLayoutParams(layoutParams1);
            TextView symbol = new TextView(getActivity());
            symbol.setText(portfolioRec.getStockCode());
            symbol.setTypeface(null, Typeface.BOLD);
            symbol.setPadding(20, 0, 0, 0);
            // The stock code is the block's heading, at 24sp against the 14sp detail rows.
            symbol.setTextSize(24);
            symbol.setBackgroundColor(Color.WHITE);
            symbol.setTextColor(Color.BLACK);
            symbol.setLayoutParams(layoutParams2);
            stockCodeLayout.addView(symbol);

            /* alloc perc. - label and value */
            LinearLayout percentAllocLayout = new LinearLayout(getActivity());
            percentAllocLayout.setOrientation(LinearLayout.HORIZONTAL);
            percentAllocLayout.setLayoutParams(detailsLayoutParams);
            TextView percentAllocLabel = new TextView(getActivity());
            percentAllocLabel.setText("Alloc.(%)");
            percentAllocLabel.setTypeface(null, Typeface.BOLD);
            percentAllocLabel.setPadding(20, 0, 0, 0);
            percentAllocLabel.setTextSize(14);
            percentAllocLabel.setBackgroundColor(Color.WHITE);
            percentAllocLabel.setTextColor(Color.BLACK);
            percentAllocLabel.setLayoutParams(firstTv);
            percentAllocLayout.addView(percentAllocLabel);
            // Value cell of the allocation row, filled from the buy amounts and the precomputed
            // total.
            TextView percentAlloc = new TextView(getActivity());
            // Allocation is this record's buy amount divided by the sum of all buy amounts,
            // rounded half up to six places before scaling by 100. For example, 250 of a 1000
            // total gives 0.250000, shown as 25.0000, and 1 of 3 gives 33.3333.
            percentAlloc.setText(NumberFormatter.formatAmount(totalBuyAmt.signum() == 0 ? BigDecimal.ZERO
                    : new BigDecimal(portfolioRec.getBuyAmount()).divide(totalBuyAmt, 6, BigDecimal.ROUND_HALF_UP).multiply(multValue)));
            // Right gravity together with the 40-pixel right padding lines all values up at the
            // same right edge.
            percentAlloc.setGravity(Gravity.RIGHT);
            percentAlloc.setTypeface(null, Typeface.BOLD);
            percentAlloc.setPadding(0, 0, 40, 0);
            percentAlloc.setTextSize(14);
            percentAlloc.setBackgroundColor(Color.WHITE);
            percentAlloc.setTextColor(Color.BLACK);
            percentAlloc.setLayoutParams(secondTv);
            percentAllocLayout.addView(percentAlloc);


            /* number of shares - label and value */
            LinearLayout noOfSharesLinearLayout = new LinearLayout(getActivity());
            noOfSharesLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            noOfSharesLinearLayout.setLayoutParams(detailsLayoutParams);
            TextView noOfSharesLabel = new TextView(getActivity());
            noOfSharesLabel.setText("No. Shrs.");
            noOfSharesLabel.setTypeface(null, Typeface.BOLD);
            noOfSharesLabel.setPadding(20, 0, 0, 0);
            noOfSharesLabel.setTextSize(14);
            noOfSharesLabel.setBackgroundColor(Color.WHITE);
            noOfSharesLabel.setTextColor(Color.BLACK);
            noOfSharesLabel.setLayoutParams(firstTv);
            noOfSharesLinearLayout.addView(noOfSharesLabel);
            TextView noOfSharesTv = new TextView(getActivity());
            // The share count goes through the same NumberFormatter.formatAmount call as the money
            // rows.
            noOfSharesTv.setText(NumberFormatter.formatAmount(new BigDecimal(portfolioRec.getNoOfShare())));
            noOfSharesTv.setGravity(Gravity.RIGHT);
            noOfSharesTv.setTypeface(null, Typeface.BOLD);
            noOfSharesTv.setPadding(0, 0, 40, 0);
            noOfSharesTv.setTextSize(14);
            noOfSharesTv.setBackgroundColor(Color.WHITE);
            noOfSharesTv.setTextColor(Color.BLACK);
            noOfSharesTv.setLayoutParams(secondTv);
            noOfSharesLinearLayout.addView(noOfSharesTv);


            /* buy amount - label and value */
            LinearLayout buyAmountLinearLayout = new LinearLayout(getActivity());
            buyAmountLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            buyAmountLinearLayout.setLayoutParams(detailsLayoutParams);
            TextView buyAmtLabel = new TextView(getActivity());
            buyAmtLabel.setText("Buy Amt.");
            buyAmtLabel.setTypeface(null, Typeface.BOLD);
            buyAmtLabel.setPadding(20, 0, 0, 0);
            buyAmtLabel.setTextSize(14);
            buyAmtLabel.setBackgroundColor(Color.WHITE);
            buyAmtLabel.setTextColor(Color.BLACK);
            buyAmtLabel.setLayoutParams(firstTv);
            buyAmountLinearLayout.addView(buyAmtLabel);
            TextView buyAmtTv = new TextView(getActivity());
            buyAmtTv.setText(NumberFormatter.formatAmount(new BigDecimal(portfolioRec.getBuyAmount())));
            buyAmtTv.setGravity(Gravity.RIGHT);
            buyAmtTv.setTypeface(null, Typeface.BOLD);
            buyAmtTv.setPadding(0, 0, 40 ,0);
            buyAmtTv.setTextSize(14);
            buyAmtTv.setBackgroundColor(Color.WHITE);
            buyAmtTv.setTextColor(Color.BLACK);
            buyAmtTv.setLayoutParams(secondTv);
            buyAmountLinearLayout.addView(buyAmtTv);

            /* current amount - label and value */
            LinearLayout currentAmountLinearLayout = new LinearLayout(getActivity());
            currentAmountLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            currentAmountLinearLayout.setLayoutParams(detailsLayoutParams);
            TextView curAmtLabel = new TextView(getActivity());
            curAmtLabel.setText("Cur. Amt.");
            curAmtLabel.setTypeface(null, Typeface.BOLD);
            curAmtLabel.setPadding(20, 0, 0, 0);
            curAmtLabel.setTextSize(14);
            curAmtLabel.setBackgroundColor(Color.WHITE);
            curAmtLabel.setTextColor(Color.BLACK);
            curAmtLabel.setLayoutParams(firstTv);
            currentAmountLinearLayout.addView(curAmtLabel);
            TextView curAmtTv = new TextView(getActivity());
            // Current amount, P/L and percent change are read straight from the record; nothing in
            // this fragment recomputes them, so they show what was last stored.
            curAmtTv.setText(NumberFormatter.formatAmount(new BigDecimal(portfolioRec.getCurrentAmount())));
            curAmtTv.setGravity(Gravity.RIGHT);
            curAmtTv.setTypeface(null, Typeface.BOLD);
            curAmtTv.setPadding(0, 0, 40, 0);
            curAmtTv.setTextSize(14);
            curAmtTv.setBackgroundColor(Color.WHITE);
            curAmtTv.setTextColor(Color.BLACK);
            curAmtTv.setLayoutParams(secondTv);
            currentAmountLinearLayout.addView(curAmtTv);

            /* profit/loss - label and value */
            LinearLayout profitLossLinearLayout = new LinearLayout(getActivity());
            profitLossLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            profitLossLinearLayout.setLayoutParams(detailsLayoutParams);
            TextView plLabel = new TextView(getActivity());
            plLabel.setText("P/L");
            plLabel.setTypeface(null, Typeface.BOLD);
            plLabel.setPadding(20, 0, 0, 0);
            plLabel.setTextSize(14);
            plLabel.setBackgroundColor(Color.WHITE);
            plLabel.setTextColor(Color.BLACK);
            plLabel.setLayoutParams(firstTv);
            profitLossLinearLayout.addView(plLabel);
            TextView plTv = new TextView(getActivity());
            plTv.setText(NumberFormatter.formatAmount(new BigDecimal(portfolioRec.getProfitLoss())));
            plTv.setGravity(Gravity.RIGHT);
            plTv.setTypeface(null, Typeface.BOLD);
            plTv.setPadding(0, 0, 40, 0);
            plTv.setTextSize(14);
            plTv.setBackgroundColor(Color.WHITE);
            // The colour comes from TextUtil, which is given a separate BigDecimal built from the
            // same P/L value.
            plTv.setTextColor(TextUtil.setTxtColorBlackRed(new BigDecimal(portfolioRec.getProfitLoss())));
            plTv.setLayoutParams(secondTv);
            profitLossLinearLayout.addView(plTv);

            /* profit/loss % - label and value */
            LinearLayout profitLossLinearLayout1 = new LinearLayout(getActivity());
            profitLossLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            profitLossLinearLayout1.setLayoutParams(detailsLayoutParams);
            TextView plLabel1 = new TextView(getActivity());
            plLabel1.setText("Chg.(%)");
            plLabel1.setTypeface(null, Typeface.BOLD);
            plLabel1.setPadding(20, 0, 0, 0);
            plLabel1.setTextSize(14);
            plLabel1.setBackgroundColor(Color.WHITE);
            plLabel1.setTextColor(Color.BLACK);
            plLabel1.setLayoutParams(firstTv);
            profitLossLinearLayout1.addView(plLabel1);
            TextView plTv1 = new TextView(getActivity());
            // The record's own percent change is shown here, unlike the allocation, which is
            // computed in this method.
            plTv1.setText(NumberFormatter.formatAmount(new BigDecimal(portfolioRec.getPercentChange())));
            plTv1.setGravity(Gravity.RIGHT);
            plTv1.setTypeface(null, Typeface.BOLD);
            plTv1.setPadding(0, 0, 40, 0);
            plTv1.setTextSize(14);
            plTv1.setBackgroundColor(Color.WHITE);
            plTv1.setTextColor(TextUtil.setTxtColorBlackRed(new BigDecimal(portfolioRec.getPercentChange())));
            plTv1.setLayoutParams(secondTv);
            profitLossLinearLayout1.addView(plTv1);

        /* Blank filler  */
            LinearLayout blankLayout = new LinearLayout(getActivity());
            blankLayout.setOrientation(LinearLayout.HORIZONTAL);
            blankLayout.setLayoutParams(detailsLayoutParams);
            TextView blankLabel = new TextView(getActivity());
            blankLabel.setText("");
            blankLabel.setTypeface(null, Typeface.BOLD);
            blankLabel.setPadding(20, 0, 0, 0);
            blankLabel.setTextSize(14);
            blankLabel.setBackgroundColor(Color.WHITE);
            blankLabel.setTextColor(Color.BLACK);
            blankLabel.setLayoutParams(firstTv);
            blankLayout.addView(blankLabel);
            TextView blankTv = new TextView(getActivity());
            blankTv.setText("");
            blankTv.setGravity(Gravity.RIGHT);
            blankTv.setTypeface(null, Typeface.BOLD);
            blankTv.setPadding(0, 0, 40, 0);
            blankTv.setTextSize(14);
            blankTv.setBackgroundColor(Color.WHITE);
            blankTv.setTextColor(Color.BLACK);
            blankTv.setLayoutParams(secondTv);
            blankLayout.addView(blankTv);

            /* market - transaction volume - label and value */
            LinearLayout txnVolumeLayout = new LinearLayout(getActivity());
            txnVolumeLayout.setOrientation(LinearLayout.HORIZONTAL);
            txnVolumeLayout.setLayoutParams(detailsLayoutParams);
            TextView volLabel = new TextView(getActivity());
            volLabel.setText("Vol.");
            volLabel.setTypeface(null, Typeface.BOLD);
            volLabel.setPadding(20, 0, 0, 0);
            volLabel.setTextSize(14);
            volLabel.setBackgroundColor(Color.WHITE);
            // Blue text sets the market rows apart from the black holding rows above.
            volLabel.setTextColor(Color.BLUE);
            volLabel.setLayoutParams(firstTv);
            txnVolumeLayout.addView(volLabel);
            TextView volTv = new TextView(getActivity());
            volTv.setText(NumberFormatter.formatAmount(new BigDecimal(portfolioRec.getMarketTransactionVolume())));
            volTv.setGravity(Gravity.RIGHT);
            volTv.setTypeface(null, Typeface.BOLD);
            volTv.setPadding(0, 0, 40, 0);
            volTv.setTextSize(14);
            volTv.setBackgroundColor(Color.WHITE);
            volTv.setTextColor(Color.BLUE);
            volTv.setLayoutParams(secondTv);
            txnVolumeLayout.addView(volTv);

            /* market - current price or value */
            LinearLayout curPrcLayout = new LinearLayout(getActivity());
            curPrcLayout.setOrientation(LinearLayout.HORIZONTAL);
            curPrcLayout.setLayoutParams(detailsLayoutParams);
            TextView curPrcLabel = new TextView(getActivity());
            curPrcLabel.setText("Cur.Prc.");
            curPrcLabel.setTypeface(null, Typeface.BOLD);
            curPrcLabel.setPadding(20, 0, 0, 0);
            curPrcLabel.setTextSize(14);
            curPrcLabel.setBackgroundColor(Color.WHITE);
            curPrcLabel.setTextColor(Color.BLUE);
            curPrcLabel.setLayoutParams(firstTv);
            curPrcLayout.addView(curPrcLabel);
            TextView curPrcTv = new TextView(getActivity());
            curPrcTv.setText(NumberFormatter.formatAmount(new BigDecimal(portfolioRec.getCurrentMarketPrice())));
            curPrcTv.setGravity(Gravity.RIGHT);
            curPrcTv.setTypeface(null, Typeface.BOLD);
            curPrcTv.setPadding(0, 0, 40, 0);
            curPrcTv.setTextSize(14);
            curPrcTv.setBackgroundColor(Color.WHITE);
            curPrcTv.setTextColor(Color.BLUE);
            curPrcTv.setLayoutParams(secondTv);
            curPrcLayout.addView(curPrcTv);

            /* market - current price change or value */
            LinearLayout curPrcChgLayout = new LinearLayout(getActivity());
            curPrcChgLayout.setOrientation(LinearLayout.HORIZONTAL);
            curPrcChgLayout.setLayoutParams(detailsLayoutParams);
            TextView curPrcChgLabel = new TextView(getActivity());
            curPrcChgLabel.setText("Change");
            curPrcChgLabel.setTypeface(null, Typeface.BOLD);
            curPrcChgLabel.setPadding(20, 0, 0, 0);
            curPrcChgLabel.setTextSize(14);
            curPrcChgLabel.setBackgroundColor(Color.WHITE);
            curPrcChgLabel.setTextColor(Color.BLUE);
            curPrcChgLabel.setLayoutParams(firstTv);
            curPrcChgLayout.addView(curPrcChgLabel);
            TextView curPrcChgTv = new TextView(getActivity());
            // The price change is shown as the raw stored text without NumberFormatter, and
            // TextUtil.setTxtColorBlueRed takes that same string to pick the colour.
            curPrcChgTv.setText(portfolioRec.getStockPriceChange());
            curPrcChgTv.setGravity(Gravity.RIGHT);
            curPrcChgTv.setTypeface(null, Typeface.BOLD);
            curPrcChgTv.setPadding(0, 0, 40, 0);
            curPrcChgTv.setTextSize(14);
            curPrcChgTv.setBackgroundColor(Color.WHITE);
            curPrcChgTv.setTextColor(TextUtil.setTxtColorBlueRed(portfolioRec.getStockPriceChange()));
            curPrcChgTv.setLayoutParams(secondTv);
            curPrcChgLayout.addView(curPrcChgTv);

            /* market - stock percent change or value */
            LinearLayout percentChangeLinearLayout = new LinearLayout(getActivity());
            percentChangeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            percentChangeLinearLayout.setLayoutParams(detailsLayoutParams);
            TextView pcLabel = new TextView(getActivity());
            // The label is left blank. The 15-pixel bottom padding on both cells of this last row
            // adds space at the end of the record block.
            pcLabel.setText("");
            pcLabel.setTypeface(null, Typeface.BOLD);
            pcLabel.setPadding(20, 0, 0, 15);
            pcLabel.setTextSize(14);
            pcLabel.setBackgroundColor(Color.WHITE);
            pcLabel.setTextColor(Color.BLUE);
            pcLabel.setLayoutParams(firstTv);
            percentChangeLinearLayout.addView(pcLabel);
            // Shows the stock percent change as stored, coloured by its direction.
            TextView pcTv = new TextView(getActivity());
            // Like the price change, the stock percent change is shown as raw text, not formatted.
            pcTv.setText(portfolioRec.getStockPercentChange());
            pcTv.setGravity(Gravity.RIGHT);
            pcTv.setTypeface(null, Typeface.BOLD);
            pcTv.setPadding(0, 0, 40, 15);
            pcTv.setTextSize(14);
            pcTv.setBackgroundColor(Color.WHITE);
            pcTv.setTextColor(TextUtil.setTxtColorBlueRed(portfolioRec.getStockPercentChange()));
            // Uses bottomTVLayoutParams instead of secondTv to add the 10-pixel bottom margin
            // between this record and the next.
            pcTv.setLayoutParams(bottomTVLayoutParams);
            percentChangeLinearLayout.addView(pcTv);

            // The order of these addView calls is the on-screen order of the block, from the
            // button strip at the top down to the stock percent change.
            mainLayout.addView(imageLinearLayout);
            mainLayout.addView(stockCodeLayout);
            mainLayout.addView(percentAllocLayout);
            mainLayout.addView(noOfSharesLinearLayout);
            mainLayout.addView(buyAmountLinearLayout);
            mainLayout.addView(currentAmountLinearLayout);
            mainLayout.addView(profitLossLinearLayout);
            mainLayout.addView(profitLossLinearLayout1);
            mainLayout.addView(blankLayout);
            mainLayout.addView(txnVolumeLayout);
            mainLayout.addView(curPrcLayout);
            mainLayout.addView(curPrcChgLayout);
            mainLayout.addView(percentChangeLinearLayout);
        }


        // Light grey closing row with two empty 25sp cells. It carries no data, adds space below
        // the last record and is appended once, after the loop.
        LinearLayout bottomLayout = new LinearLayout(getActivity());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setLayoutParams(detailsLayoutParams);
        bottomLayout.setBackgroundColor(Color.LTGRAY);
        TextView dummyLabel = new TextView(getActivity());
        dummyLabel.setText("");
        dummyLabel.setTypeface(null, Typeface.BOLD);
        dummyLabel.setPadding(20, 0, 20, 0);
        dummyLabel.setTextSize(25);
        dummyLabel.setTextColor(Color.BLUE);
        dummyLabel.setLayoutParams(firstTv);
        bottomLayout.addView(dummyLabel);
        TextView dummyTv = new TextView(getActivity());
        dummyTv.setText("");
        dummyTv.setGravity(Gravity.RIGHT);
        dummyTv.setTypeface(null, Typeface.BOLD);
        dummyTv.setPadding(0, 0, 40, 15);
        dummyTv.setTextSize(25);
        dummyTv.setTextColor(Color.BLUE);
        dummyTv.setLayoutParams(bottomTVLayoutParams);
        bottomLayout.addView(dummyTv);
        mainLayout.addView(bottomLayout);

        // --------------------------------------------------------------------------------

        return rootView;
    }



    /**
     * Wires a remove button. A click deletes the record whose id is in the button's tag, then
     * rebuilds the tab.
     */
    private void delBtnListener(ImageButton delBtn) {

        delBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(TAG, "*--- Delete button was clicked (record id) -  " + v.getTag() +  ", " + v.getId());
                // Every remaining allocation changes after a delete because the total shrinks;
                // only the rebuild that follows recomputes them.
                SingletonDataSourceMgr.getInstance().deleteRecord(Integer.parseInt(v.getTag().toString()));
                // refreshs the screen
                refreshFragment();
            }
        });

    }

    /**
     * Wires an edit button. A click loads the record by the id in the tag and shows a dialog
     * filled with its values. The dialog is set not cancelable, so back or an outside tap does not
     * close it and only OK or Cancel does. OK writes the edits and rebuilds the tab; Cancel closes
     * it without writing or rebuilding.
     */
    protected void editBtnListener(ImageButton editBtn) {

        editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.i(TAG, "*--- Update button was clicked (record id) - " + v.getTag() + ", " + v.getId());
                // The returned row is used without a null check, so the id must still exist in the
                // data source when the button is tapped.
                PortfolioTableRecord row = SingletonDataSourceMgr.getInstance().readRecord(Integer.parseInt(v.getTag().toString()));

                LayoutInflater li = LayoutInflater.from(getActivity());
                // Inflated with no parent because the dialog hosts it through setView. It is final
                // so the OK handler can look its fields up again.
                final View promptsView = li.inflate(R.layout.update_record, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                // set title
                alertDialogBuilder.setTitle(row.getStockCode());
                alertDialogBuilder.setView(promptsView);

                // tv4 holds the record id as text. The OK handler parses it back to choose which
                // record to update instead of reusing row.
                final TextView portfIdTv      = (TextView) promptsView.findViewById(R.id.tv4);
                final EditText symbol         = (EditText) promptsView.findViewById(R.id.upd_symbol);
                final EditText numberOfShare  = (EditText) promptsView.findViewById(R.id.upd_no_shares);
                final EditText buyAmount      = (EditText) promptsView.findViewById(R.id.upd_total_buy_amt);

                // Concatenating with an empty string turns the int id into text; setText given an
                // int would read it as a string resource id instead.
                portfIdTv.setText(""+row.getPortfId());
                symbol.setText(row.getStockCode());
                numberOfShare.setText(row.getNoOfShare());
                buyAmount.setText(row.getBuyAmount());

                // set dialog message
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Looks the same four views up again from promptsView; they are the
                            // same instances found before the dialog was shown.
                            public void onClick(DialogInterface dialog, int id) {
                                final TextView portIdTv       = (TextView) promptsView.findViewById(R.id.tv4);
                                final EditText stockCode       = (EditText) promptsView.findViewById(R.id.upd_symbol);
                                final EditText numberOfShare  = (EditText) promptsView.findViewById(R.id.upd_no_shares);
                                final EditText buyAmount      = (EditText) promptsView.findViewById(R.id.upd_total_buy_amt);

                                // Saves only if the id, shares, buy amount and symbol are all
                                // non-blank after trimming. The values passed on are not trimmed,
                                // only the symbol is upper-cased, and the numbers go through as
                                // entered text with no numeric check here. The tab is rebuilt
                                // after OK whether or not the update ran.
                                if (!"".equalsIgnoreCase(portIdTv.getText().toString().trim()) &&
                                        !"".equalsIgnoreCase(numberOfShare.getText().toString().trim()) &&
                                        !"".equalsIgnoreCase(buyAmount.getText().toString().trim())  &&
                                        !"".equalsIgnoreCase(stockCode.getText().toString().trim())) {
                                    Log.i(TAG, "*--- Update button was clicked (record id) - " + portIdTv.getText());
                                    // The id text can only hold the value set from getPortfId
                                    // above, since tv4 is a TextView the user does not type into.
                                    SingletonDataSourceMgr.getInstance().updateRecord(
                                            Integer.parseInt(portIdTv.getText().toString()),
                                            stockCode.getText().toString().toUpperCase(),
                                            numberOfShare.getText().toString(),
                                            buyAmount.getText().toString());
                                }

                                // refreshes the screen
                                refreshFragment();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only closes the dialog. Nothing is written and the tab is
                                // not rebuilt.
                                dialog.cancel();
                            }
                        });


                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });
    }

    /**
     * Detaching and reattaching in one transaction tears down this fragment's view and runs
     * onCreateView again, which is how every change made through the buttons reaches the screen.
     * commit only schedules the transaction, so the rebuild happens after the click handler
     * returns.
     */
    private void refreshFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();
    }
}
