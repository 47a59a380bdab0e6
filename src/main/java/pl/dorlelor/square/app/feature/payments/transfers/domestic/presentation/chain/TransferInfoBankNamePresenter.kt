/*
 * Turns transfer-info state into a translated recipient-bank label. The private flow wrapper
 * passes only Loaded states, and each one rewrites bankNameModel. Collection starts in the scope
 * given to attach, so nothing is written before the change notifier calls it.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.TextNode
import pl.dorlelor.square.lib.translations.Translations

/**
 * Writes the translated bank name from the loaded transfer info into [bankNameModel].
 */
class TransferInfoBankNamePresenter(
    scopeProvider: ChangeNotifier,
    private val transferInfoDataSource: TransferInfoViewModel,
    private val bankNameModel: StateHolder<TextNode?>,
) {

    /**
     * Only registers attach, so nothing is collected when the object is constructed.
     */
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // A missing info or a null name becomes an empty string, so a translated label is still
        // written rather than null.
        TransferInfoFlow(transferInfoDataSource.state).onEach { loaded ->
            val bankName = loaded.info.optional.getOrNull()?.name.orEmpty()
            bankNameModel.writeCurrent(Translations.TransferTranslations.general.getRecipientBankName(bankName))
        }.launchIn(scope)
    }

    /** Filters the upstream flow down to `Loaded` payloads, dropping other states. */
    private class TransferInfoFlow(
        private val source: Flow<TransferInfoViewModel.State>,
    ) : Flow<TransferInfoViewModel.State.Loaded> {
        /**
         * Each collect subscribes to source again and wraps the downstream collector in the
         * filter.
         */
        override suspend fun collect(collector: FlowCollector<TransferInfoViewModel.State.Loaded>) {
            source.collect(TransferInfoFilter(collector))
        }
    }

    private class TransferInfoFilter(
        private val collector: FlowCollector<TransferInfoViewModel.State.Loaded>,
    ) : FlowCollector<TransferInfoViewModel.State> {
        /**
         * Values that are not Loaded are skipped without emitting, so the model keeps its last
         * label while data reloads or fails.
         */
        override suspend fun emit(value: TransferInfoViewModel.State) {
            if (value is TransferInfoViewModel.State.Loaded) {
                collector.emit(value)
            }
        }
    }
}
