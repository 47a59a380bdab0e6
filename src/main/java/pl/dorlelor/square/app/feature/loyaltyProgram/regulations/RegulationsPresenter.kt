/*
 * Loads the loyalty program status, wraps it in a RequiredAgreementsCollector stored in
 * regulationsLoader, and turns user interactions into activation events. A close interaction
 * yields a task that submits the agreements through that same collector and then opens the cards
 * presentation. A document interaction opens a PDF reader instead. Only getStrings sets
 * regulationsLoader, so its task must have run before any createCardsFlow task runs.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.regulations

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramDetailsResponse
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramAction
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationEvent
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.ActivationCardsEntryModel
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

internal class RegulationsPresenter(
    private val params: RegulationsEntryModel,
    private val activationRepository: LoyaltyProgramRepository,
    private val presentationFactory: ValueSupplier<*>,
): BasePresentation(), LoyaltyRegulationsScreen {
    override val header = Translations.LoyaltyProgramTranslations.activation().regulationsTitle()


    /**
     * Each run builds a new collector from freshly loaded status and replaces regulationsLoader,
     * so later submissions and card loads use the latest one.
     */
    override fun getStrings() = GuardedTask {
        val status = activationRepository.loadStatus() as LoyaltyProgramDetailsResponse
        RequiredAgreementsCollector(status, lifecycle).also {
            regulationsLoader = it
        }.agreementsState
    }


    private var regulationsLoader: RequiredAgreementsCollector? = null

    /**
     * The cards entry keeps the pre-selected card source from entry, takes the collector's
     * required agreements, and shows the add-card shortcut only when the collector reports the
     * regulations accepted.
     */
    private suspend fun loadCards(
        entry: RegulationsEntryModel,
    ): ActivationCardsEntryModel {
        val card = entry.preSelectedCardSource
        val consents = requireNotNull(regulationsLoader).collectRequiredAgreements()
        val isAddCardShortcutPresent = requireNotNull(regulationsLoader).isRegulationsAccepted()
        return ActivationCardsEntryModel(
            preSelectedCardSource = card,
            agreements = consents,
            showAddShortcutSection = isAddCardShortcutPresent,
        )
    }

    /**
     * Submission comes first, so if it throws, no cards presentation is built. requireNotNull
     * throws IllegalArgumentException when getStrings has not yet set the collector.
     */
    private fun createCardsFlow() = GuardedTask {
        requireNotNull(regulationsLoader).submitAgreements()
        (presentationFactory.get() as AppPresentationFactory2).createLoyaltyCardsPresentation(
            loadCards(params)
        )
    }

    /**
     * Any other interaction goes to handleUnhandledInteraction, with CancelEvent supplied as its
     * fallback.
     */
    override fun createPresenter(entity: Placeholder): LoyaltyProgramActivationEvent = when (entity) {
        is LoyaltyProgramAction.CloseAction -> LoyaltyProgramActivationEvent.ConfirmRegulations(createCardsFlow())
        is LoyaltyProgramAction.Document -> LoyaltyProgramActivationEvent.Document(
            (presentationFactory.get() as PdfPresentationFactory).createPdfReaderFromDataPresentation(entity.document)
        )
        else -> handleUnhandledInteraction(entity) { LoyaltyProgramActivationEvent.CancelEvent }
    }
}
