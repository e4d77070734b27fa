/*
 * Plain mutable holder of fee rates and a minimum commission as double values, set and read field
 * by field, with each field reading 0.0 until its setter runs.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.calculator;

public class Fees {

    private double commission;
    private double vat;
    private double pse;
    private double sccp;
    private double sales;
    private double minimumCommission;

    public void setCommission( double commission ){ this.commission = commission; }

    public void setVat( double vat ){ this.vat = vat; }

    public void setPse( double pse ) { this.pse = pse; }

    public void setSccp( double sccp ) { this.sccp = sccp; }

    public void setSales( double sales ) { this.sales = sales; }

    public void setMinimumCommission(double minimumCommission) { this.minimumCommission = minimumCommission; }

    public double getCommission(){ return commission; }

    public double getVat() { return vat; }

    public double getPse() { return pse; }

    public double getSccp() { return sccp; }

    public double getSales() { return sales; }

    /**
     * Returns the stored minimum, or 0.0 when none was set, so callers only ever see the stored
     * number or zero.
     */
    public double getMinimumCommission() {
        return (minimumCommission != 0.0) ? minimumCommission : 0.0 ;
    }

}
