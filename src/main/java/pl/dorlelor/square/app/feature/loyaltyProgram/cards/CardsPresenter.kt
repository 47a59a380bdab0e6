/*
 * Presents the loyalty card step: reading strings yields a task that fetches dashboard shortcuts
 * and the eligible cards, builds a CardsActivationController from them and returns its state. A
 * back action is answered with a ConfirmCards event carrying a second task. That task validates
 * the same controller, syncs the chosen cards together with the entry model's agreements through
 * the repository, and maps the outcome for the shortcut flag. The two tasks share the form field,
 * so the strings task must have run before the activation loader does.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramAction
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationEvent
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class CardsPresenter(
    private val params: ActivationCardsEntryModel,
    private val activationRepository: LoyaltyProgramRepository,
    private val getShortcutListRepository: ShortcutsRepository,
    private val getCardsForLoyaltyProgramActivationUseCase: ParamSuspendUseCase<Card?, List<Card>>,
    private val authorizationResultFactory: (FeatureAction.ShortcutAction.LoyaltyProgram) -> ProcessResultMapper,
) : BasePresentation(), LoyaltyCardsScreen {

    /**
     * Kotlin lateinit: reading it before the strings task assigns it throws, so the activation
     * loader depends on that task having run first.
     */
    private lateinit var form: CardsActivationController
    override val header: RichText = Translations.LoyaltyProgramTranslations.activation().cardsTitle()

    override fun createPresenter(entity: Placeholder): LoyaltyProgramActivationEvent = when (entity) {
        is LoyaltyProgramAction.BackAction -> LoyaltyProgramActivationEvent.ConfirmCards(createActivationLoader())
        is LoyaltyProgramAction.ExitAction -> LoyaltyProgramActivationEvent.RetryEvent
        else -> handleUnhandledInteraction(entity) { LoyaltyProgramActivationEvent.CancelEvent }
    }

    /**
     * The getter builds a new task on each read, so every run refetches shortcuts and cards and
     * replaces form with a fresh controller.
     */
    override val strings: GuardedTask
        get() = GuardedTask {
            val shortcuts = getShortcutListRepository.fetchShortcuts(ShortcutsRepository.ShortcutSection.DASHBOARD)
            val cards = getCardsForLoyaltyProgramActivationUseCase(params.preSelectedCardSource)
            // Three cards give true; one card or an empty list give false.
            val showMultipleCards = cards.size > 1
            form = CardsActivationController(
                cards = cards,
                showMultipleCards = showMultipleCards,
                showAddShortcutSection = params.showAddShortcutSection,
                shortcuts = shortcuts,
                lifecycle = lifecycle,
            )
            form.state
        }

    private fun createActivationLoader() = GuardedTask {
        // Errors are shown and the shortcut choice is read before validateForm, whose returned
        // cards are the ones that get synced.
        form.showValidationErrors()
        val shouldCreateShortcut = form.isAddShortcutAllowed
        val cards = form.validateForm()
        val result = activationRepository.syncCards(params.agreements, cards)
        // The flag read above decides which feature action is handed to the result factory.
        authorizationResultFactory(FeatureAction.ShortcutAction.LoyaltyProgram(shouldCreateShortcut)).mapResult(result)
    }
}

/** Whether the loyalty shortcut is to be added, read as the property the activation loader uses. */
private val CardsActivationController.isAddShortcutAllowed: Boolean get() = isAddShortcutAllowed()

/** The repository's sync result (its Java face returns Object) is the ConfirmationResult the network repository gives. */
private fun ProcessResultMapper.mapResult(result: Any?) = mapResult(result as ConfirmationResult)
