/*
 * Builds one amount chain per recipient each time the recipient source's validation state emits,
 * and exposes the chains as a form source. The change notifier hands a scope to attach, which
 * starts the collection there. Each emission first marks the state empty, then rebuilds the
 * own-phone and other-recipient chains and pushes their forms into the phone list form, and
 * finally marks the state loading. recipientsForm lets only the loading marker through and
 * switches to the latest chain list, so consumers see the list only after it has been rebuilt.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.widget.TextInputModel

class ReceiptChainViewModel(
    private val scopeProvider: ChangeNotifier,
    private val recipientsDS: ValidationStateSource,
    private val mainAmountBridge: FormBridge,
    private val bridge: PhoneListForm,
    private val limits: BlikLimitsResponse.BlikTransferRequestLimit,
) {

    /**
     * Marks the rebuild phase. It starts as ContentState, so recipientsForm emits nothing until
     * the first rebuild sets LoadingState.
     */
    private val itemsState = createStateFlow<ReceiptChainState>(ReceiptChainState.ContentState)

    /**
     * Holds the chains of the last rebuild, with own-phone chains first.
     */
    private val selectedState = createStateFlow(emptyList<ReceiptItemChain>())

    /**
     * Each loading marker switches this source to selectedState, which emits the current chain
     * list and any later change to it.
     */
    val recipientsForm = ValidationStateSource {
        itemsState.filterLoadingState().buildSelectionFlow()
    }

    init {
        // Collection waits until the notifier supplies a scope, and every call of this listener
        // launches another collection in the scope it gets.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // For every emission the three onEach steps run in order: the empty marker, then the
        // rebuild, then the loading marker.
        recipientsDS.validationState().onEach {
            itemsState.value = ReceiptChainState.EmptyState
        }.onEach { list ->
            val (ownPhoneItems, phoneItems) = list.partition {
                // Own-phone items go to the first list and all other recipient items go to the
                // second.
                it is ReceiptChainItem.RecipientItem.Own
            }
            val ownPhoneChainList = ownPhoneItems.map {
                ReceiptItemChain(
                    scopeProvider = scopeProvider,
                    mainAmountBridge = mainAmountBridge,
                    limits = limits,
                    isOwnPhone = true,
                    item = it
                )
            }
            val phoneListForms = phoneItems.map {
                ReceiptItemChain(
                    scopeProvider = scopeProvider,
                    mainAmountBridge = mainAmountBridge,
                    limits = limits,
                    isOwnPhone = false,
                    item = it
                )
            }

            // Own chains come first: one Own item and two others give three chains, with the own
            // one at index 0.
            selectedState.value = (ownPhoneChainList + phoneListForms)
            // Only the first own chain's form is written, and null is written when there is none.
            bridge.ownPhone writeCurrent ownPhoneChainList.firstOrNull()?.form
            // Clears the search field and resets its behaviour so the rebuilt list starts without
            // earlier input.
            bridge.phoneFieldBridge.inputModel.clearValue()
            bridge.phoneFieldBridge.inputModel.getOrCreateTextBehaviour().reset()
            // A header option built from the count goes before a non-empty list: two other
            // recipients give [createPhoneOption(2), form1, form2], and none give an empty list.
            bridge.phoneListState writeCurrent phoneListForms.map { it.form }.let { list ->
                when (list.isNotEmpty()) {
                    true -> listOf(bridge.createPhoneOption(list.size)) + list
                    else -> list
                }
            }
        }.onEach {
            // Set last, so when recipientsForm reacts, selectedState already holds the new chains.
            itemsState.value = ReceiptChainState.LoadingState
        }.launchIn(scope = scope)
    }

    private fun Flow<ReceiptChainState>.filterLoadingState() = filterIsInstance<ReceiptChainState.LoadingState>()

    /**
     * Each new loading marker drops the previous subscription to selectedState.
     */
    private fun Flow<ReceiptChainState>.buildSelectionFlow() = flatMapLatest {
        selectedState
    }

    /**
     * Of these three phases, only LoadingState reaches recipientsForm.
     */
    private sealed class ReceiptChainState {

        object LoadingState : ReceiptChainState()

        object ContentState : ReceiptChainState()

        object EmptyState : ReceiptChainState()
    }
}

// The recipients as the source emits them: the receipt's recipient items.
@Suppress("UNCHECKED_CAST")
private fun Any?.partition(
    predicate: (ReceiptChainItem.RecipientItem) -> Boolean,
): Pair<List<ReceiptChainItem.RecipientItem>, List<ReceiptChainItem.RecipientItem>> =
    (this as List<ReceiptChainItem.RecipientItem>).let { items -> items.filter(predicate) to items.filterNot(predicate) }

// The phone list form's parts under the names the chain reads them by.

/** The search field's bridge. */
private val PhoneListForm.phoneFieldBridge: FormBridge get() = form.bridge

/** The recipients' phone list. */
private val PhoneListForm.phoneListState get() = getDomainState()

/** The field's text behaviour is the input model itself, as FormBridge.getOrCreateTextBehaviour gives it. */
private fun TextInputModel.getOrCreateTextBehaviour(): TextInputModel = this

/** The own phone's slot takes the own phone's form item; nothing reads it under the phone number type. */
@Suppress("UNCHECKED_CAST")
private infix fun StateHolder<PhoneNumber?>.writeCurrent(value: Any?) = (this as StateHolder<Any?>).writeCurrent(value)
