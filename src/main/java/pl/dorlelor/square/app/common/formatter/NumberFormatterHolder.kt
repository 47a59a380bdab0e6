/*
 * Builds one DecimalFormatter from the digit counts (decimal digits default to 10) and exposes its
 * splitFilter as valueStyle, thousandsFilter as labelStyle and the formatter as colorScheme.
 */
package pl.dorlelor.square.app.common.formatter

import pl.dorlelor.square.app.common.util.formatter.DecimalFormatter
import pl.dorlelor.square.app.common.util.text.TextStyles

class NumberFormatterHolder(
    integerDigits: Int,
    decimalDigits: Int = 10,
) : TextStyles {
    private val primaryFormatter = DecimalFormatter(integerDigits, decimalDigits)
    private val integerText = primaryFormatter.splitFilter
    private val fractionText = primaryFormatter.thousandsFilter

    private val numberFormatter = primaryFormatter

    override val valueStyle get() = integerText

    override val labelStyle get() = fractionText

    override val colorScheme get() = numberFormatter
}
