/*
 * Holds the form pieces of the loyalty card selection screen. When hasShortcuts is set, it builds
 * one checkbox bridge per card and a validation that needs at least one of them selected;
 * otherwise the list is empty and the validation null. The add-shortcut toggle and a primary
 * button sending BackAction are built in either case. Every toggle emits its value into its own
 * shared flow, which its bridge wraps, and all bridges are tied to lifecycle.onStack.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidations
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramAction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

class CardSelectionState(
    cards: List<Card>,
    hasShortcuts: Boolean,
    private val lifecycle: Lifecycle,
) {
    /**
     * Must stay above validation, which takes this list as its entries, because property
     * initializers run top to bottom.
     */
    val cardItems: List<CheckboxBridge> =
        if (hasShortcuts) createCardItems(cards) else emptyList()

    /**
     * minSelected = 1 sets the bound: with three card bridges and none selected, the
     * noCardSelected message applies.
     */
    val validation: FormFieldValidations? =
        if (hasShortcuts)
            FormFieldValidations(
                entries = cardItems,
                errorMessage = Translations.LoyaltyProgramTranslations.current().cardSelection().noCardSelected(),
                minSelected = 1,
                lifecycle = lifecycle.onStack,
            )
        else null

    val button = Button(
        buttonStyle = Button.ButtonStyle.primary(),
        text = Translations.LoyaltyProgramTranslations.current().activation().button(),
        action = LoyaltyProgramAction.BackAction
    )

    val addItem: CheckboxBridge = run {
        // One slot of extra buffer with DROP_OLDEST makes tryEmit always succeed without
        // suspending; a second toggle made before the first is collected replaces it.
        val channel = MutableSharedFlow<Placeholder>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

        CheckboxBridge(
            enabled = true,
            value = Placeholder.empty(),
            sink = channel,
            lifecycle = lifecycle.onStack,
            model = { placeholder ->
                ToggleItem(
                    isChecked = false,
                    onToggle = { channel.tryEmit(placeholder) },
                    text = Translations.LoyaltyProgramTranslations.current().shortcut().addShortcut(),
                )
            }
        )
    }

    private fun createCardItems(cards: List<Card>): List<CheckboxBridge> =
        cards.map { createCardItem(it, lifecycle) }

    private fun createCardItem(
        card: Card,
        lifecycle: Lifecycle,
    ): CheckboxBridge {
        // Each card gets its own flow, buffered the same way, so toggles of one card never reach
        // another card's bridge.
        val channel = MutableSharedFlow<Card>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

        return CheckboxBridge(
            enabled = true,
            value = card,
            sink = channel,
            lifecycle = lifecycle.onStack,
            model = { item ->
                ToggleSwitchItem(
                    checked = false,
                    onCheckedChange = { channel.tryEmit(item) }
                )
            }
        )
    }

    /**
     * Matches by Card equality and returns the first hit. It returns null when no bridge holds the
     * card, which is always so when hasShortcuts is false.
     */
    fun findItem(card: Card): CheckboxBridge? =
        cardItems.firstOrNull { it.value == card }

    fun isShortcutChecked(): Boolean {
        // Relies on addItem's model being the ToggleItem its builder made, since any other type
        // makes the cast throw; the value is read through StateAccessors.
        return StateAccessors.readCurrent((addItem.model as ToggleItem).isChecked)
    }
}

// The bridge and toggles under the argument names this state passes; each hands them on under the declaration's own names.

/**
 * The bridge over a typed toggle channel: it only collects the channel (each emission is a toggle, its value unread),
 * so the card channel stands in for the bridge's placeholder one.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> CheckboxBridge(enabled: Boolean, value: T, sink: MutableSharedFlow<T>, lifecycle: ChangeNotifier, model: (T) -> SelectionItem) =
    CheckboxBridge(value, sink as MutableSharedFlow<Placeholder>, enabled, { model(it as T) }, lifecycle)

private fun ToggleItem(isChecked: Boolean, onToggle: () -> Unit, text: RichText) =
    ToggleItem(isChecked = isChecked, toggle = onToggle, text = text)

private fun ToggleSwitchItem(checked: Boolean, onCheckedChange: () -> Unit) =
    ToggleSwitchItem(isChecked = checked, toggle = onCheckedChange)
