/*
 * Holds one symbol's quote values as strings, filled by the broadcast service from a PSE Edge
 * fetch and carried to the UI inside DataWrapper. Setters store values exactly as given, while
 * three getters put "0.0000" in place of a zero or missing value.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.watchlist;

import java.io.Serializable;

/**
 * Temporary storage of values from PSE edge
 */

public class WatchlistPseValue implements Serializable {

    //Code symbol
    private String symbol;
    //Current Price
    private String curPrc;
    //Price Change
    private String prcChg;
    //Change
    private String chg;
    //percent of Price Change
    private String prcPerChg;
    //Volume traded
    private String volTraded;
    //Week high
    private String weekHigh;
    //Week low
    private String weekLow;
    /**
     * A fixed version id lets serialized instances be read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setCurPrc(String curPrc) {
        this.curPrc = curPrc;
    }

    public void setChange(String chg) {
        this.chg = chg;
    }


    public void setPrcChg(String prcChg) {
        this.prcChg = prcChg;
    }

    public void setPrcPerChg(String prcPerChg) {
        this.prcPerChg = prcPerChg;
    }

    public void setVolTraded(String volTraded) {
        this.volTraded = volTraded;
    }

    public void setWeekHigh(String weekHigh) {
        this.weekHigh = weekHigh;
    }

    public void setWeekLow(String weekLow) {
        this.weekLow = weekLow;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getCurPrc() {
        return curPrc;
    }

    public String getPrcChg() {
        // A price change of exactly "0", case ignored, becomes "0.0000", and any other text is
        // returned unchanged; setPrcChg must have run first because equalsIgnoreCase is called on
        // the stored value.
        return (this.prcChg.equalsIgnoreCase("0")) ? "0.0000" : this.prcChg;
    }

    public String getPrcPerChg() {
        return prcPerChg;
    }

    public String getVolTraded() {
        return volTraded;
    }

    public String getWeekHigh() {
        // Unlike getPrcChg, this checks for null, so an unset week high or low reads as "0.0000".
        return (weekHigh == null) ? "0.0000" : weekHigh;
    }

    public String getWeekLow() {
        return (weekLow == null) ? "0.0000" : weekLow;
    }
}
