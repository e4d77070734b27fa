/*
 * Builds a summary tab that loads an ad banner, then totals the current and buy amounts of every
 * stored portfolio record. It shows the combined value, cost, profit or loss and percentage
 * change. The totals are recomputed from the data source each time the view is created, and the
 * four fields are filled only when the total buy amount is nonzero.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.tab;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.util.ArrayList;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.R;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.SingletonDataSourceMgr;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.db.def.PortfolioTableRecord;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.NumberFormatter;
import mgr.portfolio.pse.simago.com.pseportfoliomgr.util.TextUtil;

public class Summary extends Fragment {
    private static final String TAG = "Summary";

    private Dialog dialog;

    /**
     * Running totals, reset to zero in onCreateView so that recreating the view does not add the
     * records a second time.
     */
    private BigDecimal currentAmount;
    private BigDecimal buyAmount;

    public static Summary newInstance() {
        Summary fragment = new Summary();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_summary, container, false);
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);
        currentAmount = BigDecimal.ZERO;
        buyAmount = BigDecimal.ZERO;

        // All records are read in one call; an empty list leaves both totals at zero.
        ArrayList<PortfolioTableRecord> records = SingletonDataSourceMgr.getInstance().readRecords();
        for (PortfolioTableRecord record : records) {
            currentAmount = currentAmount.add(new BigDecimal(record.getCurrentAmount()));
            buyAmount = buyAmount.add(new BigDecimal(record.getBuyAmount()));
        }
        Log.i(TAG, "*--- " + NumberFormatter.formatAmount(buyAmount) + " ----*");
        // Skips the divisions below when the divisor is zero, since BigDecimal.divide would throw
        // ArithmeticException; the text fields are then left untouched.
        if (buyAmount.compareTo(BigDecimal.ZERO) != 0) {
            TextView totalCurrentAmountTf =  (TextView) rootView.findViewById(R.id.summary_tf_total_current_amount);
            totalCurrentAmountTf.setText(NumberFormatter.formatAmount(currentAmount));

            TextView totalBuyAmountTf =  (TextView) rootView.findViewById(R.id.summary_tf_total_buy_amount);
            totalBuyAmountTf.setText(NumberFormatter.formatAmount(buyAmount));

            TextView totalPL =  (TextView) rootView.findViewById(R.id.summary_tf_total_pl);
            // For example, a current total of 1200 and a buy total of 1000 give a profit of 200.
            totalPL.setText(NumberFormatter.formatAmount(currentAmount.subtract(buyAmount)));
            totalPL.setTextColor(TextUtil.setTxtColorBlackRed(currentAmount.subtract(buyAmount)));

            // Ratio to 4 decimal places, rounded up
            TextView totalPct =  (TextView) rootView.findViewById(R.id.summary_tf_total_pct);
            // With the same numbers, (1200 - 1000) / 1000 = 0.2000, and multiplying by 100 gives
            // 20.0000 before formatting.
            totalPct.setText(NumberFormatter.formatAmount(
                    currentAmount.subtract(buyAmount).divide(buyAmount, 4, BigDecimal.ROUND_UP).multiply(new BigDecimal("100"))
            ));
            // The colour is chosen from the ratio before it is multiplied by 100, so its sign
            // matches the profit or loss. ROUND_UP rounds away from zero, so -0.12341 becomes
            // -0.1235.
            totalPct.setTextColor(TextUtil.setTxtColorBlackRed(currentAmount.subtract(buyAmount).divide(buyAmount, 4, BigDecimal.ROUND_UP)));
        }
        return rootView;
    }
}
