package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.lib.translations.Translations

/**
 * Subscribes to the recipient-info flow and, when the recipient type is
 * ZUS or KRUS, overwrites the recipient-name field with that body's name
 * and disables the input. Otherwise it clears the field if it was
 * previously auto-filled and re-enables it.
 *
 * When [required] is set or [active] is not, the field is only disabled.
 */
class RecipientNameFieldPresenter(
    private val infoDataSource: ValidationStateSource,
    private val recipientNameInputBridge: FormBridge,
    private val required: Boolean = false,
    private val active: Boolean = true,
    scopeProvider: ChangeNotifier,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // The recipient type is watched only when the field is optional and active. Otherwise the
        // field is disabled on each attach and never re-enabled here.
        if (required.not() && active) {
            // Equal consecutive states are skipped, so the same type does not reset the text
            // again.
            infoDataSource.validationState
                .distinctUntilChanged()
                .onEach { info ->
                    val model = recipientNameInputBridge.uiModel
                    if ((info as? RecipientInfo)?.type == RecipientInfo.Type.ZUS) {
                        // Fixed ZUS name; the field is locked
                        model.setText(Translations.recipientTypes.zus.text())
                        model.isEnabled.writeCurrent(false)
                    } else if ((info as? RecipientInfo)?.type == RecipientInfo.Type.KRUS) {
                        model.setText(Translations.recipientTypes.krus.text())
                        model.isEnabled.writeCurrent(false)
                    } else {
                        // The current text is compared with both translated names. Text equal to
                        // either one is treated as auto-filled and cleared, even if the user typed
                        // it.
                        if (model.valueText != Translations.recipientTypes.zus.text() &&
                            model.valueText != Translations.recipientTypes.krus.text()
                        ) {
                            model.isEnabled.writeCurrent(true)
                        } else {
                            // Previously auto-filled (ZUS or KRUS): clear and re-enable
                            model.setText("")
                            model.isEnabled.writeCurrent(true)
                        }
                    }
                }
                .launchIn(scope)
        } else {
            recipientNameInputBridge.uiModel.isEnabled.writeCurrent(false)
        }
    }
}
