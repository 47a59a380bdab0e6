/*
 * Watches the country picker and rewrites the account number field to match the chosen country's
 * IBAN flag: IBAN countries get their country code put in front of the number, and non-IBAN
 * countries get the bare number back. Nothing runs until the ChangeNotifier passes a
 * CoroutineScope to attach, and the collection lasts as long as that scope.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * Adds the country code based on the selected country.
 */
class AccountNumberPresenter(
    scopeProvider: ChangeNotifier,
    private val accountNumberForm: FormFieldValidator,
    private val countryBridge: PickerBridge
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {

        countryBridge.selection.asFlow()
            .filterNotNull()
            .filterIsInstance<CountriesModel.Country>()
            .onEach {
                // Takes a single snapshot of the number state with first() instead of collecting
                // it, so typing in the account field never re-triggers this block. A null snapshot
                // means there is no number yet.
                val numberState = accountNumberForm.flowProvider.asFlow().first() as AccountNumber?

                if (numberState?.countryCode == null && it.iban == true) {
                    // Only prefixes when the state has no country code yet, which stops a code
                    // being added twice. For example, code "DE" with number "1234" gives "DE1234",
                    // and with no state at all it gives just "DE".
                    accountNumberForm.setText(it.countryCode + numberState?.number.orEmpty())
                } else if (it.iban == false && numberState?.number != null) {
                    // Needs iban to be explicitly false, so a country whose flag is null leaves
                    // the field as it is.
                    accountNumberForm.setText(numberState.number)
                }
            }
            .launchIn(scope)
    }
}

/** The country's IBAN flag (is_iban) under the name this presenter reads. */
internal val CountriesModel.Country.iban: Boolean? get() = isIban
