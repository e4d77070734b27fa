/*
 * Reports whether the device has a network that is connected or connecting, logging the result,
 * and shows a one-button warning when a sync to PSE cannot run. Both methods are static and keep
 * no state, and the caller's Context is used both to look up the connectivity service and to host
 * the dialog.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Class for checking online status.
 */
public class InternetConnectionChecker {

    private static final String TAG = "InternetConnectionChecker";

    public static boolean isOnline(Context c) {

        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all. A network that is still
        // connecting also counts as online, so a sync may fail even after this returns true.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            Log.i(TAG, "*--- Device is online ---*");
            return true;
        }
        Log.i(TAG, "*--- Device is offline ---*");
        return false;
    }

    public static void noInternetDialog(Context ctx)
    {
        new AlertDialog.Builder(ctx)
                .setTitle("Warning")
                .setMessage("Cannot sync to PSE. Please check network connection.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The OK handler is empty, and the button's default behaviour closes the
                    // dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
