/*
 * Watches the BIC/SWIFT field and the loaded transfer info, and warns when the bank resolved for
 * that info disagrees with the entered code. The field's non-empty string values and the loaded
 * states whose query has a reference are combined. After both have emitted, each new value from
 * either side re-runs the check against the latest value of the other. Collection starts only when
 * the change notifier hands over a scope, and each notification launches another collector in it.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Combines the entered BIC with the loaded transfer info. When the entered BIC matches the transfer details
 * but differs from the BIC of the resolved bank, a [Severity.WARNING] [SnackbarModel] is published.
 */
class BankChainPresenter2(
    scopeProvider: ChangeNotifier,
    private val bicOrSwiftBridge: FormBridge,
    private val messagePublisher: ReadOnlyStateHolder<SnackbarModel?>,
    private val transferInfoDataSource: TransferInfoViewModel,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        observeBankSelection(scope)
    }

    private fun observeBankSelection(scope: CoroutineScope) {
        combine(
            bicOrSwiftBridge.validationSource.flow.filterIsInstance<String>().filter { it.isNotEmpty() },
            transferInfoDataSource.submitForm.flow
                .filterIsInstance<TransferInfoViewModel.State.Loaded>()
                .filter {
                    // Loaded states with a null reference never reach combine, so the previous
                    // loaded state stays the one compared.
                    it.details.reference != null
                },
        ) { selectedBic, loaded ->
            loaded.info.optional.getOrNull()?.let {
                // If the optional is empty, the check is skipped, and the lambda's result is
                // discarded.
                onBankResolved(selectedBic, it, loaded.details)
            }
        }.launchIn(scope)
    }

    private fun onBankResolved(
        selectedBic: String,
        bank: Bank,
        details: TransferDetails,
    ) {
        bank.warnOnBankMismatch(selectedBic, details)
    }

    private fun Bank.warnOnBankMismatch(
        selectedBic: String,
        details: TransferDetails,
    ) {
        // Example: entered "AAAAPLPWXXX", reference "AAAAPLPWXXX" and bank code "BBBBPLPWXXX" give
        // a warning. If the bank code also equals the entered value, or the reference differs,
        // nothing is written.
        if (selectedBic == details.reference &&
            bicOrSwift != selectedBic
        ) {
            // Each combined emission that passes the check writes the message again.
            messagePublisher.writeCurrent(
                SnackbarModel(
                    message = Translations.TransferTranslations.foreign.bankMismatchMessage,
                    type = Severity.WARNING,
                ),
            )
        }
    }
}

/** The query the info was loaded for, under the name the chain reads it. */
private val TransferInfoViewModel.State.Loaded.details: TransferDetails get() = query
