/*
 * Clears and refills a displayed bank name as the account number changes and transfer-info lookups
 * finish. For each scope the change notifier supplies, two collectors start. Any account-field
 * state change resets the name to null. A loaded lookup result then sets it, but only when its
 * query still matches the account number currently in the field.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

/**
 * BankNameLookup
 *
 * - Attached ONLY to the caller-provided scope
 *
 */
class BankNameLookup(
    scopeProvider: ChangeNotifier,
    private val accountNumberForm: FormFieldValidator,
    private val transferInfoDataSource: TransferInfoViewModel,
    private val bankNameModel: StateHolder<RichText?>,
) {

    init {
        // The scope arrives through the notifier, so nothing is collected until it fires, and each
        // scope it supplies gets its own collectors, which stop when that scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        observeBankName(scope)
    }

    private fun observeBankName(scope: CoroutineScope) {

        accountNumberForm.bridge.stateSource.flow
            .mapLatest {
                // Any field state emission clears the name, so an old bank name is never shown
                // beside a newly edited number.
                bankNameModel.current = null
            }
            .launchIn(scope)

        transferInfoDataSource.submitForm.flow
            .filterIsInstance<TransferInfoViewModel.State.Loaded>()
            .mapLatest { state ->
                val info = state.info
                val query = state.query

                // The check compares the result's destination with the field's current value. A
                // slow result for an earlier number therefore cannot overwrite the cleared name,
                // and on a mismatch the model is left untouched.
                if (query.destination != null &&
                    query.destination == accountNumberForm.flowProvider.flow.first()
                ) {
                    val bankName = info.optional.getOrNull()?.name

                    // A loaded result with no bank info still writes null here, so the name stays
                    // empty.
                    bankNameModel.current = bankName?.let {
                        TransferTranslations.Banks.names().text(it)
                    }
                }
            }
            .launchIn(scope)
    }
}
