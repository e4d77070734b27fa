/*
 * Groups one watch list symbol with the six TextViews that show its price, price change, percent
 * change, volume and week high and low, so a screen can reach the views to update for that symbol.
 * It is a plain holder: setters store the references and getters return them with no checks or
 * defaults, so each getter returns null until its setter has run.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist;

import android.widget.TextView;

/**
 * Holds the text views showing the values of a watch list symbol
 */

public class WatchlistTv {

    private String symbol;
    /**
     * The holder creates no views; each TextView arrives through its setter.
     */
    private TextView priceTv;
    private TextView priceChgTv;
    private TextView pricePerChgTv;
    private TextView volumeTv;
    private TextView weekHighTv;
    private TextView weekLowTv;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setPriceTv(TextView priceTv) {
        this.priceTv = priceTv;
    }

    public void setPriceChgTv(TextView priceChgTv) {
        this.priceChgTv = priceChgTv;
    }

    public void setPricePerChgTv(TextView pricePerChgTv) {
        this.pricePerChgTv = pricePerChgTv;
    }

    public void setVolumeTv(TextView volumeTv) {
        this.volumeTv = volumeTv;
    }

    public void setWeekHighTv(TextView weekHighTv) {
        this.weekHighTv = weekHighTv;
    }

    public void setWeekLowTv(TextView weekLowTv) {
        this.weekLowTv = weekLowTv;
    }


    public String getSymbol() {
        return symbol;
    }

    public TextView getPriceTv() {
        return priceTv;
    }

    public TextView getPriceChgTv() {
        return priceChgTv;
    }

    public TextView getPricePerChgTv() {
        return pricePerChgTv;
    }

    public TextView getVolumeTv() {
        return volumeTv;
    }

    public TextView getWeekHighTv() {
        return weekHighTv;
    }

    public TextView getWeekLowTv() {
        return weekLowTv;
    }
}
