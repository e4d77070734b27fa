package mgr.portfolio.pse.simago.com.pseportfoliomgr.util;

import android.graphics.Color;

import java.math.BigDecimal;

/**
 * Class collection of methods to be used by activities when dealing with text values.
 */

public class TextUtil {
    //Pick up the text color based on neg or pos value of the param
    public static int setTxtColorBlueRed(BigDecimal valueToCheck) {
        // Only strictly negative values get red; zero and positive values get the green colour.
        return (valueToCheck.signum() == -1) ? Color.RED : Color.parseColor("#117202");
    }

    //Pick up the text color based on whether the param contains "up"
    public static int setTxtColorBlueRed(String valueToCheck) {
        // Any text without the substring "up" is red, including empty text; the match is case
        // sensitive. A null string throws.
        return (valueToCheck.indexOf("up") == -1) ? Color.RED : Color.parseColor("#117202");
    }

    //Pick up the text color based on neg or pos value of the param
    public static int setTxtColorBlackRed(BigDecimal valueToCheck) {
        // Same rule as the blue/red variant: only negatives are red, zero and positives green.
        return (valueToCheck.signum() == -1) ? Color.RED : Color.parseColor("#117202");
    }

    //Pick up the text color based on whether the param contains "up"
    public static int setTxtColorBlackRed(String valueToCheck) {
        // Same rule as the blue/red string variant: text without "up" is red, otherwise green.
        return (valueToCheck.indexOf("up") == -1) ? Color.RED : Color.parseColor("#117202");
    }
}
