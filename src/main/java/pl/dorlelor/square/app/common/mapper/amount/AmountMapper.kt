package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Amount

// region Amount — bezpośrednia konwersja Amount → String
object AmountMapper {

    /** Amount → tekst z dwoma miejscami po przecinku */
    fun formatTwoDecimals(input: Amount): String =
        input.formatWithScale(2)

    /** Amount → "1 234" (tylko część całkowita, grupowana) */
    fun formatWholeNumber(input: Amount): String =
        input.integerPart.groupDigits()

}
