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

    /** The code in the CurrencyMapper.toCode(currency) form the amount inputs' labels call (beside the extension on the JVM). */
    @JvmName("toCodeOf")
    fun toCode(currency: Currency): String = currency.toCode()

}
