/*
 * Builds the two inputs of the ticket screen: a product picker and a shortcut checkbox. The
 * picker's caption and hint depend on PickAccountType. Its items are the given products, and the
 * first one is preselected, so the caller sets the default by ordering the list. The checkbox
 * starts checked. A tap only emits onto a one-slot signal flow that the CheckboxBridge receives,
 * so the bridge holds the toggled state rather than the item. Both the picker and the checkbox are
 * given lifecycle.onStack as their change notifier.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.tickets.presentation.activation.TicketActivationPresenter.PickAccountType
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class ActivationForm(lifecycle: Lifecycle, pickAccountType: PickAccountType, products: List<BaseProduct>) {

    val pickerState: PickerBridge

    val formState: CheckboxBridge

    init {
        val changeNotifier = lifecycle.onStack
        // This is null when products is empty, and the picker then starts with no value.
        val selectedAccount = products.firstOrNull()
        val title = when (pickAccountType) {
            PickAccountType.ACTIVATION -> Translations.TicketsTranslations.activation().form().pickerTitle()
            PickAccountType.CHANGE_ACCOUNT -> Translations.TicketsTranslations.changeAccount().screen().form().pickerTitle()
        }
        val hint = when (pickAccountType) {
            PickAccountType.ACTIVATION -> Translations.TicketsTranslations.activation().form().pickerHint()
            PickAccountType.CHANGE_ACCOUNT -> Translations.TicketsTranslations.changeAccount().screen().form().pickerHint()
        }
        pickerState = PickerFactory.createProductPicker(
            changeNotifier,
            hint = hint,
            items = products,
            selectedAccount = selectedAccount,
            title = title,
        )

        // There is no replay and one extra buffer slot with DROP_OLDEST, so tryEmit never
        // suspends. Taps that arrive faster than they are collected collapse into one pending
        // signal, and an emission with no subscriber is dropped.
        val synchronizationSignal = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        formState = CheckboxBridge(
            Placeholder.empty(),
            synchronizationSignal,
            true,
            {
                // The checkbox always starts checked. Its label comes from the activation
                // translations even when pickAccountType is CHANGE_ACCOUNT.
                ToggleItem(
                    checked = true,
                    notifyDirty = {
                        synchronizationSignal.tryEmit(it)
                    },
                    text = Translations.TicketsTranslations.activation().shortcut().label(),
                )
            },
            lifecycle.onStack,
        )
    }
}

/** The product picker under the names the form passes: title is the caption, hint the prompt. */
private fun PickerFactory.createProductPicker(
    scopeProvider: ChangeNotifier,
    hint: RichText,
    items: List<BaseProduct>,
    selectedAccount: BaseProduct?,
    title: RichText,
): PickerBridge = createProductPicker(
    scopeProvider = scopeProvider,
    caption = title,
    parentTestTag = title,
    initialItems = items,
    initialValue = selectedAccount,
    tooltipText = hint,
)

/** The checkbox under the names the form passes; a tap only signals the bridge, which flips it. */
private fun ToggleItem(checked: Boolean, notifyDirty: (Placeholder) -> Unit, text: RichText) =
    ToggleItem(isChecked = checked, toggle = { notifyDirty(Placeholder.empty()) }, text = text)
