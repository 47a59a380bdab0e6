/*
 * Keeps the proceed button and the header's button enabled or disabled to match the attachment
 * list and each attachment's status. Each scope from the notifier gets two collectors, and
 * flatMapLatest rebuilds the combined status flows whenever the list changes, dropping the
 * previous item subscriptions.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.put
import pl.dorlelor.square.app.common.domain.take
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.DeletableOptionItem

class ProceedButtonBinder(
    scopeProvider: ChangeNotifier,
    private val filesBridge: AttachmentsStore,
    private val headerModel: ButtonHeader,
    private val proceedButton: Button
) {

    init {
        // Every change notification calls attach again, and its collectors live only as long as
        // the scope they were launched in.
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Empty lists map straight to true so that an empty list still emits, rather than relying on
     * combine over no flows.
     */
    private fun attach(scope: CoroutineScope) {
        // Proceed is enabled only while every attachment is in the NORMAL state
        filesBridge.items
            .flatMapLatest { items ->
                if (items.isEmpty()) flowOf(true) else combine(
                    items.map { it.uiModel.status.flow.map { it == DeletableOptionItem.Status.NORMAL } }
                ) { contactFiles ->
                    contactFiles.none { it == false }
                }
            }
            .onEach { state -> proceedButton.isEnabled.put(state) }
            .launchIn(scope)

        // The header button additionally requires fewer than 10 attachments
        filesBridge.items
            .flatMapLatest { contactFiles ->
                val isListInProperState = flowOf(contactFiles.size < 10)
                // The size flag keeps this list non-empty; for example, 10 NORMAL items yield
                // false. A missing header button is skipped.
                combine(
                    contactFiles.map { it.uiModel.status.flow.map { it == DeletableOptionItem.Status.NORMAL } } +
                        listOf(isListInProperState)
                ) { states ->
                    states.none { it == false }
                }
            }
            .onEach { state ->
                (headerModel.button.take() as Button?)
                    ?.isEnabled
                    ?.put(state)
            }
            .launchIn(scope)
    }
}
