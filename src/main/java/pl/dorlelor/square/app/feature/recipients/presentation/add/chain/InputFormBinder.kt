/*
 * Locks or unlocks an input field according to the recipient type from a validation source. Each
 * time the notifier calls attach with a coroutine scope, a collector is launched in that scope
 * over the non-null validation states. For ZUS and KRUS it disables the bridge's input and clears
 * its text; for every other type it enables the input. With a null formDataSource, attach does
 * nothing.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo

class InputFormBinder(
    scopeProvider: ChangeNotifier,
    private val formDataSource: ValidationStateSource?,
    private val inputBridge: FormBridge
) {
    init {
        // The function reference is registered once, at construction; each collector then lives
        // only as long as the scope passed to attach.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(coroutineScope: CoroutineScope) {
        formDataSource?.validationState
            ?.filterNotNull()
            ?.onEach { infoData ->
                val editEnabled = (infoData as RecipientInfo).type.let { it != RecipientInfo.Type.ZUS && it != RecipientInfo.Type.KRUS }
                StateAccessors.writeCurrent(inputBridge.uiModel.isEnabled, editEnabled)

                // the input is locked for ZUS and KRUS, so its text is cleared
                if (!editEnabled) {
                    inputBridge.updateText("")
                }
            }
            ?.launchIn(coroutineScope)
    }
}
