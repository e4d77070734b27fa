package mgr.portfolio.pse.simago.com.pseportfoliomgr.calculator;

import java.math.BigDecimal;

/**
 * Built from decimal strings, so each rate is exact and fee products keep short scales.
 */
public class FeePercentage {

    public static final BigDecimal BROKER_DEFAULT_COMMISSION = new BigDecimal( "20.00" );
    public static final BigDecimal BROKER_PERCENT_FEE = new BigDecimal( "0.0025" );       // 0.25%
    /**
     * Applied to the broker fee, not to the gross amount.
     */
    public static final BigDecimal VAT_PERCENT_FEE = new BigDecimal( "0.1200" );          // 12.0%
    public static final BigDecimal PSE_PERCENT_FEE = new BigDecimal( "0.00005" );         // 0.005%
    public static final BigDecimal SCCP_PERCENT_FEE = new BigDecimal( "0.0001" );         // 0.01%
    public static final BigDecimal SALES_TAX_FEE = new BigDecimal( "0.006" );         // 0.6%
}
