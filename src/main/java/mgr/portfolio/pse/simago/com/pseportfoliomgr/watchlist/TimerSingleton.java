package mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist;

/**
 * One shared period, in milliseconds, between the background refreshes of PseBroadcastSvc. The
 * Watch List radio buttons set it.
 */
public class TimerSingleton {

    private static TimerSingleton timerSingleton = null;

    // The period of radio_15, the button that tab_watchlist checks.
    private int timer = 10000;

    /**
     * Synchronized so that two first calls at once still share one instance.
     */
    public static synchronized TimerSingleton getInstance() {
        if (timerSingleton == null)
            timerSingleton = new TimerSingleton();
        return timerSingleton;
    }

    public int getTimer() {
        return timer;
    }

    /**
     * Any value is kept as given, with no range check.
     */
    public void setTimer(int timer) {
        this.timer = timer;
    }
}
