package pl.dorlelor.square.app.common.formatter

import pl.dorlelor.square.app.common.util.text.TextStyles

/**
 * The text styles of an amount input.
 */
fun amountFormatter(): TextStyles = AmountTextFormatter.INSTANCE

fun createAmountFormatter(): TextStyles = amountFormatter()

fun defaultAmountFormatter(): TextStyles = amountFormatter()
