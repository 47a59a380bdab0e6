/*
 * Pushes recipient details into the form whenever the recipient flow yields a value that is not
 * equal to the one before it. The collector starts in the scope the change notifier passes to
 * attach. The fill callback runs inside the collector, so the next recipient is not handled until
 * the previous fill returns.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails

/**
 * Fills the form with every distinct recipient emitted by [currentRecipient].
 */
class RecipientFormFiller(
    scopeProvider: ChangeNotifier,
    private val currentRecipient: Flow<RecipientDetails>,
    private val fillFormWithRecipient: suspend (RecipientDetails) -> Unit,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Repeated equal recipients do not trigger another fill.
     */
    private fun attach(scope: CoroutineScope) {
        currentRecipient
            .distinctUntilChanged()
            .onEach { recipient -> fillFormWithRecipient(recipient) }
            .launchIn(scope)
    }
}
