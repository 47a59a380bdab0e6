/*
 * Keeps a bank-name text node in step with two concurrent collectors. One resets the node to null
 * on each emission of the account field's validation state. The other turns Data states from the
 * transfer-info presenter into a plain-text name. Both collectors are launched by attach in the
 * scope the change notifier passes in, and they share only bankNameModel, so whichever writes last
 * wins.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter
import pl.dorlelor.square.app.widget.TextNode

/**
 * Shows the bank name looked up for the recipient's account number in [bankNameModel].
 * The name is cleared on every change of the account number form and written again
 * only while the looked-up number still matches the one in the form.
 */
class DomesticAccountBankNamePresenter(
    scopeProvider: ChangeNotifier,
    private val accountNumberForm: FormFieldValidator,
    private val infoDataSource: TransferInfoPresenter,
    private val bankNameModel: StateHolder<TextNode?>,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Each call launches both collectors in the given scope, and they stop when that scope is
     * cancelled.
     */
    private fun attach(scope: CoroutineScope) {
        accountNumberForm.bridge.stateSource.flow
            .onEach { bankNameModel.writeCurrent(null) }
            .launchIn(scope)

        // filterIsInstance takes its type argument from BankInfoFlow's parameter, UiState.
        BankInfoFlow(infoDataSource.mutableStateProvider.flow.filterIsInstance()).onEach { success ->
            val bankInfo = success.info
            // A Data state with no account number is ignored and leaves the current name
            // unchanged.
            val lookedUpAccount = success.accountNumber ?: return@onEach
            // first() reads one value from the form flow and suspends this update until that flow
            // emits.
            val currentForm = accountNumberForm.flowProvider.flow.first()
            // If the lookup was for 1234 but the form now holds 12345, the result is dropped, so a
            // stale name is not shown.
            if (lookedUpAccount != currentForm) return@onEach
            // Missing info or a null name writes null, which leaves the field empty.
            val bankName = bankInfo.optional.getOrNull()?.name?.let { TextNodeFactory.createPlainText(it) }
            bankNameModel.writeCurrent(bankName)
        }.launchIn(scope)
    }

    /** Filters the upstream flow down to `Data` payloads, dropping other states. */
    private class BankInfoFlow(
        private val source: Flow<TransferInfoPresenter.UiState>,
    ) : Flow<TransferInfoPresenter.UiState.Data> {
        /**
         * Each collect subscribes to source again and wraps the downstream collector in the
         * filter.
         */
        override suspend fun collect(collector: FlowCollector<TransferInfoPresenter.UiState.Data>) {
            source.collect(BankInfoFilter(collector))
        }
    }

    private class BankInfoFilter(
        private val collector: FlowCollector<TransferInfoPresenter.UiState.Data>,
    ) : FlowCollector<TransferInfoPresenter.UiState> {
        /**
         * Values that are not Data are skipped without emitting.
         */
        override suspend fun emit(value: TransferInfoPresenter.UiState) {
            if (value is TransferInfoPresenter.UiState.Data) {
                collector.emit(value)
            }
        }
    }
}
