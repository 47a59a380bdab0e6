package pl.dorlelor.square.app.common.mapper.amount

import pl.dorlelor.square.app.common.domain.Currency

// region Currency → String
object CurrencyMapper {

    /** Currency → kod waluty */
    fun Currency.toCode(): String = name

    /**
     * Returns the currency's name unchanged, with no symbol or localisation.
     */
    fun formatCode(input: Currency): String = input.toCode()

}
