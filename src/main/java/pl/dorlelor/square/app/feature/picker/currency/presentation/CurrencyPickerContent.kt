/*
 * Describes the list a currency picker shows: either one flat list of descriptors, or a popular
 * group and an other group. Each group sits under a header text that defaults to a picker
 * translation, and the mapper turns either shape into picker rows.
 */
package pl.dorlelor.square.app.feature.picker.currency.presentation

import pl.dorlelor.square.app.common.domain.Descriptor
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

sealed class CurrencyPickerContent(private val entries: List<Descriptor>) {
    data class Simple(
        val currencies: List<Descriptor>,
    ) : CurrencyPickerContent(entries = currencies) {
        /**
         * Passing null, or no argument, makes requireNotNull throw IllegalArgumentException.
         */
        companion object {
            /** The flat list under the name the domestic transfer's picker gives it. */
            operator fun invoke(items: List<Descriptor>? = null) = Simple(currencies = requireNotNull(items))
        }
    }

    data class Section(
        val popularCurrenciesHeader: RichText = Translations.PickerTranslations.currency.popularCurrencyHeader,
        val popularCurrencies: List<Descriptor>,
        val otherCurrenciesHeader: RichText = Translations.PickerTranslations.currency.currencyHeader,
        val otherCurrencies: List<Descriptor>,
    ) : CurrencyPickerContent(entries = otherCurrencies)
}
