/*
 * Ties a picked bank to the bank form fields, starting two collectors in each scope the notifier
 * delivers. A non-null bank selection fills the name, address and BIC/SWIFT fields and locks the
 * address and BIC/SWIFT fields. A bank-name value that differs from the picked bank's name clears
 * the selection and unlocks BIC/SWIFT, the address and the country picker. The inner flow wrapper
 * makes that comparison for each value as it arrives.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.util.ChangeNotifier

class ForeignBankChain(
    scopeProvider: ChangeNotifier,
    private val bankPickedBankDataSource: BankPicker,
    private val bankNameBridge: FormBridge,
    private val bankAddressBridge: FormBridge,
    private val bicOrSwiftBridge: FormBridge,
    private val countryPickerBridge: PickerBridge3,
) {
    init {
        // Every scope the notifier reports gets its own pair of collectors, which live as long as
        // that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        bankPickedBankDataSource.selection.flow
            .filterNotNull()
            .onEach { selectedBank ->
                bankNameBridge.uiModel.setText(selectedBank.name)
                bankAddressBridge.uiModel.isEnabled.writeCurrent(false)
                bankAddressBridge.uiModel.setText(selectedBank.address)
                bicOrSwiftBridge.uiModel.isEnabled.writeCurrent(false)
                bicOrSwiftBridge.uiModel.setText(selectedBank.bicOrSwift)
            }
            .launchIn(scope)

        // Only names the wrapper lets through reach this step, so a name equal to the picked
        // bank's, such as the one just filled in, does not clear the selection.
        BankNameFlow(bankNameBridge.validationSource.validationState)
            .onEach {
                // Clearing to null does not wipe the fields, because the first collector drops
                // null selections with filterNotNull.
                bankPickedBankDataSource.selectBank(null)
                bicOrSwiftBridge.uiModel.isEnabled.writeCurrent(true)
                bankAddressBridge.uiModel.isEnabled.writeCurrent(true)
                countryPickerBridge.model.isEnabled.writeCurrent(true)
            }
            .launchIn(scope)

    }

    // Passes on only bank names that differ from the name of the currently picked bank.
    private inner class BankNameFlow(private val flow: Flow<String?>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(DistinctBankCollector(collector))
        }

        private inner class DistinctBankCollector(private val downstream: FlowCollector<String?>) : FlowCollector<String?> {
            override suspend fun emit(value: String?) {
                // This is null when no bank is picked or the flow ends empty. Example: with "A"
                // picked, "A" is dropped and "B" passes. With nothing picked, a null value is
                // dropped and any non-null name passes.
                val bankName = bankPickedBankDataSource.selection.flow.firstOrNull()?.name

                if (bankName != value) {
                    downstream.emit(value)
                }
            }
        }
    }
}

/** The field's text as the bank chain follows it: the focus-sampled text of the bridge. */
@Suppress("UNCHECKED_CAST")
private val ValueFlowSource.validationState: Flow<String?> get() = valueFlow as Flow<String?>
