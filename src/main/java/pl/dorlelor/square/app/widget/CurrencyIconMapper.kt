/*
 * Maps a currency to an icon image source by comparing currency codes.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.Icon

object CurrencyIconMapper {
    fun toIconModel(currency: Currency): ImageSource = ImageSource.IconImage(
        when (currency.code) {
            Currency.chf().code -> Icon.CurrencyIcon.CHF
            Currency.eur().code -> Icon.CurrencyIcon.EUR
            Currency.gbp().code -> Icon.CurrencyIcon.GBP
            Currency.usd().code -> Icon.CurrencyIcon.USD
            Currency.pln().code -> Icon.CurrencyIcon.PLN
            else -> Icon.CurrencyIcon.GLOBE
        }
    )
}
