/*
 * Shows a translated explanation of the currently selected fee cover type. Once a scope arrives,
 * it collects the fee bridge's validation state and keeps only emissions that are a
 * TransferChargeType, so null or other values leave the last message in place. It writes the
 * matching message into the shared message model.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class FeeCoverTypeMessagePresenter(
    scopeProvider: ChangeNotifier,
    private val feeCoverTypeBridge: FeeCoverTypeBridge,
    private val feeCoverTypeMessageModel: StateHolder<RichText>
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        feeCoverTypeBridge.form
            .validationState
            .filterIsInstance<TransferChargeType>()
            .onEach(::showFeeCoverMessage)
            .launchIn(scope)
    }

    /**
     * Messages are fetched on every selection. OUR and BEN get their own texts, while SHA and any
     * other charge type get the SHA text.
     */
    private fun showFeeCoverMessage(item: TransferChargeType) {
        val messages =
            Translations.TransferTranslations.foreign.feeCover.getMessageTranslations()
        feeCoverTypeMessageModel.writeCurrent(
            when (item) {
                TransferChargeType.OUR -> messages.our
                TransferChargeType.BEN -> messages.ben
                else -> messages.sha
            }
        )
    }
}
