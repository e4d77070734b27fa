/*
 * Carries one trade's inputs and its computed amounts. Share count and price are set once in the
 * constructor, and the gross amount is recomputed from them on each call rather than stored. Every
 * fee and total field stays null until a setter fills it; ComputeFees does that for all of them,
 * so these getters return null until it has run.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.calculator;

import java.math.BigDecimal;

public class Fee {

    private static final String TAG = "Fee";
    private BigDecimal noOfShares;
    private BigDecimal buyPrice;

    /**
     * These computed amounts are written only through setters and are neither checked nor derived
     * here, so each holds whatever value the caller last stored.
     */
    private BigDecimal brokerFee;
    private BigDecimal vatFee;
    private BigDecimal pseFee;
    private BigDecimal sccpFee;
    private BigDecimal transactionFee;
    private BigDecimal totalBuyTransactionAmount;
    private BigDecimal salesTaxFee;
    private BigDecimal totalSellTransactionAmount;

    private BigDecimal minimumBrokerFee = BigDecimal.ZERO;
    private Fees fees;

    /**
     * Both arguments are stored unchecked, and a null makes getGrossAmount throw
     * NullPointerException.
     */
    public Fee( BigDecimal noOfShares, BigDecimal buyPrice) {
        this.noOfShares = noOfShares;
        this.buyPrice = buyPrice;

    }

    public BigDecimal getNumberOfShares( ){
        return noOfShares;
    }
    public BigDecimal getBuyPrice( ){
        return buyPrice;
    }
    /**
     * BigDecimal multiply adds the two scales, so 100 shares times 12.50 gives 1250.00;
     * ComputeFees multiplies this value by each rate.
     */
    public BigDecimal getGrossAmount(){
        return noOfShares.multiply(buyPrice);
    }

    public void setBrokerFee( BigDecimal brokerFee ) {
        this.brokerFee = brokerFee;
    }
    public BigDecimal getBrokerFee() { return brokerFee; }

    public void setVatFee( BigDecimal vatFee ) {
        this.vatFee = vatFee;
    }
    public BigDecimal getVatFee() { return vatFee; }

    public void setPseFee( BigDecimal pseFee ) { this.pseFee = pseFee; }
    public BigDecimal getPseFee() { return pseFee; }

    public void setSccpFee( BigDecimal sccpFee) {
        this.sccpFee = sccpFee;
    }
    public BigDecimal getSccpFee() { return sccpFee; }

    public void setTransactionFee( BigDecimal transactionFee ) { this.transactionFee = transactionFee; }
    public BigDecimal getTransactionFee() { return transactionFee; }

    public void setTotalBuyTransactionAmount(BigDecimal totalBuyTransactionAmount){
        this.totalBuyTransactionAmount = totalBuyTransactionAmount;
    }
    public BigDecimal getTotalBuyTransactionAmount(){
        return this.totalBuyTransactionAmount;
    }

    public void setSalesTaxFee( BigDecimal salesTaxFee) {
        this.salesTaxFee = salesTaxFee;
    }
    public BigDecimal getSalesTaxFee() { return salesTaxFee; }

    public void setTotalSellTransactionAmount( BigDecimal totalSellTransactionAmount ) {
        this.totalSellTransactionAmount = totalSellTransactionAmount;
    }
    public BigDecimal getTotalSellTransactionAmount( ) { return totalSellTransactionAmount; }

}
