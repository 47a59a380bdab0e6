/*
 * Keeps the country picker in step with the account number field. Each scope from the notifier
 * starts a collection of the field's validation state. For each new account number that has a
 * country code, that code is looked up in the given country list and the result is pushed into the
 * picker.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CountryPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

class CountrySelectionSync(
    scopeProvider: ChangeNotifier,
    private val accountNumberForm: FormFieldValidator,
    private val countryBridge: CountryPicker,
    private val countries: List<CountriesModel.Country>,
) {

    init {
        // attach runs with the scope the notifier passes, and launchIn ties the collection to that
        // scope's lifetime.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // distinctUntilChanged drops repeated equal states before mapping. mapNotNull then skips
        // null states and codes, so the picker is left as it is rather than cleared.
        accountNumberForm.flowProvider.validationState()
            .distinctUntilChanged()
            .mapNotNull { (it as AccountNumber?)?.countryCode }
            // Passes null when no country matches the account number's country code.
            .onEach { code -> countryBridge.updatePick(countries.find { it.countryCode == code }, false) }
            .launchIn(scope)
    }
}
