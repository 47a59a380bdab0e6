package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Amount

// region Amount — warianty formatowania
object DecimalCommaMapper {

    /** Amount → "1234,5600" (separator: przecinek, 4 miejsca po przecinku) */
    fun formatDecimalComma(input: Amount): String =
        input.formatWithScale(4).replace(".", ",")

}
