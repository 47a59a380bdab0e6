/*
 * Builds the warning shown when the selected accounts are not all held in PLN.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations.MyBalanceTranslations

object CurrencyWarningMapper {
    /**
     * Returns a bordered text item with the currency warning if any product's available funds are
     * not in PLN. Otherwise it returns null, and an empty list also gives null.
     */
    fun buildCurrencyWarning(selectedProducts: List<BaseProduct>) = selectedProducts
        .takeIf { list -> list.any { it.availableFunds.currency != Currency.pln } }
        ?.let {
            BorderedTextItem(
                icon = IconStyle.NoIcon(MyBalanceTranslations.texts.configuration.currencyWarning)
            )
        }
}
