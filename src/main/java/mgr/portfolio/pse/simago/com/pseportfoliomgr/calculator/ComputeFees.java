/*
 * Derives buy and sell costs for one trade. The constructor computes each fee from a Fee's gross
 * amount and the FeePercentage rates, then writes every result back through the Fee's setters, so
 * callers read the answers from the same Fee they passed in.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.calculator;

import java.text.DecimalFormat;

public class ComputeFees {

    private DecimalFormat df;
    private Fee buyFees;

    public ComputeFees( Fee buyFees ){
        this.buyFees = buyFees;

        // Order matters because the fields start null: VAT reads the broker fee, the transaction
        // fee reads all four fees, and the two totals need the transaction fee and the sales tax.
        computeBrokerFee();
        computeVatFee();
        computePseFee();
        computeSccpFee();
        computeTransactionFee();
        computeSalesTaxFee();
        computeTotalBuyTransactionAmount();
        computeTotalSalesTransactionAmount();
    }

    private void computeBrokerFee(){
        buyFees.setBrokerFee(buyFees.getGrossAmount().multiply( FeePercentage.BROKER_PERCENT_FEE) );
    }
    private void computeVatFee(){
        buyFees.setVatFee( buyFees.getBrokerFee().multiply(FeePercentage.VAT_PERCENT_FEE) );
    }
    private void computePseFee(){
        buyFees.setPseFee( buyFees.getGrossAmount().multiply(FeePercentage.PSE_PERCENT_FEE) );
    }
    private void computeSccpFee(){
        buyFees.setSccpFee( buyFees.getGrossAmount().multiply(FeePercentage.SCCP_PERCENT_FEE) );
    }
    private void computeTransactionFee(){
        buyFees.setTransactionFee( buyFees.getBrokerFee() . add(  buyFees.getVatFee().add(
                                                    buyFees.getPseFee().add( buyFees.getSccpFee()  ) ) )  );
    }
    private void computeTotalBuyTransactionAmount(){
        buyFees.setTotalBuyTransactionAmount( buyFees.getGrossAmount().add(buyFees.getTransactionFee()) );
    }
    private void computeSalesTaxFee(){
        buyFees.setSalesTaxFee( buyFees.getGrossAmount().multiply( FeePercentage.SALES_TAX_FEE) );
    }
    private void computeTotalSalesTransactionAmount(){
        // E.g. gross 10000 gives fees of 25 + 3 + 0.5 + 1 = 29.5 and a sales tax of 60, so the
        // sell total is 9910.5 and the buy total is 10029.5.
        buyFees.setTotalSellTransactionAmount( (buyFees.getGrossAmount().subtract(
                buyFees.getTransactionFee() )).subtract( buyFees.getSalesTaxFee() )  );
    }
}
