/*
 * Keeps a transfer's date picker in step with the transfer info, and tracks a loading flag around
 * that. Once the scope provider hands over a scope, one collector copies each new allowed date
 * into the picker and raises the flag. Another clears the flag when the picker reports a change.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel

class TransferDateChain(
    scopeProvider: ChangeNotifier,
    private val transferInfo: TransferInfoViewModel,
    private val datePickerBridge: DatePickerBridge,
) {

    private val loading = FormatSpec.createStateFlow<Boolean>(false)
    val flowProvider = ValidationStateSource { loading }

    init {
        // Nothing is observed until the provider invokes this listener, and each invocation
        // launches a fresh pair of collectors.
        scopeProvider.addOnChangeListener(AttachBlock())
    }

    // Starts the collectors in the scope handed over by the scope provider.
    private inner class AttachBlock : (CoroutineScope) -> Unit {

        override fun invoke(attach: CoroutineScope) {
            attachCollectors(attach)
        }

        private fun attachCollectors(attach: CoroutineScope) {

            datePickerBridge.changesFlowProvider.flow()
                .onEach {
                    loading.value = false
                }.launchIn(attach)

            // Null and repeated equal infos are dropped, so the picker is set only when the info
            // changes and carries a date.
            transferInfo.validationStateSource.valueFlow().map { it as TransferInfo? }.filterNotNull().distinctUntilChanged()
                .filter { it.allowedTransferDate != null }
                .onEach { info ->
                    applyTransferInfo(info)
                }.launchIn(attach)
        }

        private fun applyTransferInfo(info: TransferInfo) {
            val date = info.allowedTransferDate!!
            datePickerBridge.setDate(DatePickerModel.Selection.SingleSelection(date))
            // The flag is raised after setDate and stays true until the picker's change flow emits
            // or resetLoading runs.
            loading.value = true
        }
    }

    fun resetLoading() {
        loading.value = false
    }
}
