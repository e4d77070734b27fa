package mgr.portfolio.pse.simago.com.pseportfoliomgr.util;

import android.util.Log;

import java.math.BigDecimal;
import java.util.Locale;

public class NumberFormatter {

    /**
     * The class will be used for formatting the amount rec'd in BigDecimal
     * to the standard format like ####,###.####
     *
     *
     */
    private static final String TAG = "NumberFormatter";

    /**
     * Rounds up to four decimals and groups thousands with commas, e.g. 1234.56781 becomes
     * "1,234.5679". A null amount throws NullPointerException.
     */
    public static String formatAmount(BigDecimal amt) {

        String fmtAmt = String.format(Locale.ENGLISH, "%,.4f", amt.setScale(4, BigDecimal.ROUND_UP));

        Log.i(TAG, "*--- Formatted amount (####,###.##) " + fmtAmt + " ---*");

        return fmtAmt;

    }

    /**
     * Rounds up to a whole number and groups thousands with commas, so 1234.2 becomes "1,235".
     */
    public static String fmtNumber(BigDecimal amt) {

        String fmtAmt = String.format(Locale.ENGLISH, "%,.0f", amt.setScale(0,BigDecimal.ROUND_UP));

        Log.i(TAG, "*--- Formatted amount (####,###) " + fmtAmt + " ---*");

        return fmtAmt;

    }

}
