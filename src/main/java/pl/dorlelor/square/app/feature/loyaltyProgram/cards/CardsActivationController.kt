/*
 * Wires the card selection step of loyalty activation. One CardSelectionState is shared by the
 * provider that yields the selected card ids and by the mapper that builds the screen model, so
 * both read the same checkboxes.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.shortcuts.Shortcut

class CardsActivationController(
    cards: List<Card>,
    hasShortcuts: Boolean,
    hasSelectedCards: Boolean,
    private val activeShortcuts: List<Shortcut>,
    lifecycle: Lifecycle,
) {
    /**
     * The controller under the names CardsPresenter passes: showMultipleCards is hasShortcuts (the card checkboxes
     * exist only in the multi-card layout), showAddShortcutSection hasSelectedCards, shortcuts the active shortcuts.
     */
    constructor(
        lifecycle: Lifecycle,
        cards: List<Card>,
        showMultipleCards: Boolean,
        showAddShortcutSection: Boolean,
        shortcuts: List<Shortcut>,
    ) : this(cards, showMultipleCards, showAddShortcutSection, shortcuts, lifecycle)

    /**
     * Declared first because the two properties below take it, and Kotlin initializes properties
     * in declaration order.
     */
    private val cardsState: CardSelectionState = CardSelectionState(
        cards = cards,
        hasShortcuts = hasShortcuts,
        lifecycle = lifecycle
    )
    private val formController = LoyaltyCardsProvider(
        cards = cards,
        hasShortcuts = hasShortcuts,
        state = cardsState
    )
    private val stateBuilder = LoyaltyProgramActivationCardsMapper(
        cards = cards,
        hasShortcuts = hasShortcuts,
        hasSelectedCards = hasSelectedCards,
        activeShortcuts = activeShortcuts,
        state = cardsState
    )

    /**
     * Built once at construction and not rebuilt by any method here.
     */
    val state = stateBuilder.createModel()

    suspend fun validateForm() = formController.getCardIds()

    /**
     * Both conditions must hold: with a loyalty program shortcut already active, the answer is
     * false whatever the toggle says.
     */
    fun isAddShortcutAllowed(): Boolean =
        activeShortcuts.none { it.isLoyaltyProgram() } &&
            cardsState.isShortcutChecked()

    suspend fun showValidationErrors() {
        FormValidation.runValidation(state) { validator ->
            cardsState.validation?.let { validator.validate(it) }
            // Runs even when validation is null, that is without shortcuts, in which case nothing
            // was validated before it.
            validator.throwIfInvalid()
        }
    }
}
