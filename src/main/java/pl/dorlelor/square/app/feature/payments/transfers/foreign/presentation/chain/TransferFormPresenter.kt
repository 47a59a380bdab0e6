/*
 * Combines four form streams to decide whether the country picker is enabled. The picker is
 * disabled only when the chosen country is IBAN, a BIC/SWIFT value is present and the
 * account-number chain reports true, all at the same time. The bank stream only re-triggers the
 * check, and its value is ignored. Wiring happens in attach, with the scope handed over by the
 * ChangeNotifier.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.domain.currentInMain
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier

/**
 * Enables or disables the country picker depending on the selected country,
 * the BIC/SWIFT value and the account number state.
 */
class TransferFormPresenter(
    scopeProvider: ChangeNotifier,
    private val countryBridge: PickerBridge,
    private val bicOrSwift: FormFieldValidator,
    private val accountNumber: NameFieldChain,
    private val bankPickedBankDataSource: BankPicker
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {

        // Nulls are dropped, so clearing the bank does not re-run the check by itself.
        @Suppress("UNCHECKED_CAST")
        val bankCountryState = (bankPickedBankDataSource.formProvider.asFlow() as Flow<BanksResponse.BankElement?>)
            .filterNotNull()

        // An empty selection counts as non-IBAN, and so does a country whose flag is null or
        // false.
        val countryState = countryBridge.selection.asFlow()
            .map { (it as CountriesModel.Country?)?.iban == true }

        // Any value that is not null counts as present, whether or not it is valid.
        val bicFormState = bicOrSwift.flowProvider.asFlow()
            .map { it != null }

        @Suppress("UNCHECKED_CAST")
        val numberState = accountNumber.validationChain.asFlow() as Flow<Boolean>

        // combine emits nothing until every input has emitted once. For example, IBAN true, BIC
        // present and number true give isEnabled false, while any single false gives true.
        combine(
            countryState,
            bicFormState,
            numberState,
            // emits null first so the combination runs before a bank is picked
            bankCountryState.onStart<BanksResponse.BankElement?> { emit(null) }

        ) { isCountry, isBic, isNumber, _ ->
            countryBridge.model.isEnabled.currentInMain = !isCountry || !isBic || !isNumber
        }.launchIn(scope)
    }
}
