/*
 * Holds what a currency picker screen needs: title, empty-result text, optional search prompt,
 * whether rows show a currency icon, and a suspend loader for the content. Because the loader is a
 * suspend function, it must be invoked from a coroutine.
 */
package pl.dorlelor.square.app.feature.picker.currency.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

data class CurrencyPickerEntryModel(
    val screenTitle: RichText = Translations.PickerTranslations.currency.screenTitle,
    val emptyText: RichText = Translations.PickerTranslations.currency.filterResultNoResults,
    val searchPrompt: RichText? = null,
    val shouldPresentCurrencyIcon: Boolean = false,
    val items: suspend () -> CurrencyPickerContent,
) {
    companion object {
        /** The entry under the other names the currency forms give its title and its list loader. */
        operator fun invoke(
            title: RichText? = null,
            searchPrompt: RichText? = null,
            shouldPresentCurrencyIcon: Boolean = false,
            content: (suspend () -> CurrencyPickerContent)? = null,
            currencies: (suspend () -> CurrencyPickerContent)? = null,
            loadCurrencies: (suspend () -> CurrencyPickerContent)? = null,
        ) = CurrencyPickerEntryModel(
            screenTitle = title ?: Translations.PickerTranslations.currency.screenTitle,
            searchPrompt = searchPrompt,
            shouldPresentCurrencyIcon = shouldPresentCurrencyIcon,
            items = requireNotNull(content ?: currencies ?: loadCurrencies),
        )
    }
}
