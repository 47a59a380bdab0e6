package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.domain.Amount

object AmountLimits {
    // Both amounts are parsed once at class load, so an unparsable literal fails class
    // initialisation. The minimum is one hundredth.
    val minAmount: Amount = Amount.parse("0.01")
    val maxAmount: Amount = Amount.parse("1000000000.00")
}
