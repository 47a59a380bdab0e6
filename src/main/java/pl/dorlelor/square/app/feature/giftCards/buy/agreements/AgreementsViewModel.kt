/*
 * Backs the gift card purchase agreements screen. getItems loads the card group's agreements
 * inside a guarded task, builds an AgreementsSummaryBuilder, keeps it in form and returns its
 * model as the list to show. createPresenter turns taps from that list into actions: opening a
 * document, cancelling, or proceeding with a task that validates the form and builds the summary
 * presentation. The proceed path reads form, so getItems' task must have completed before that
 * task runs.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.agreements

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.unhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.agreement.repository.AgreementRepository
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.form.AgreementsSummaryBuilder
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

class AgreementsViewModel(
    private val entryModel: AgreementsEntryModel,
    private val agreementsRepository: AgreementRepository,
    private val userProfile: UserProfile,
    private val presentationFactory: AppComponent
) : BasePresentation(), GiftCardAgreementsScreen {

    /**
     * Set each time the getItems task runs, replacing any earlier form. Read only by the proceed
     * task; reading it before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var form: AgreementsSummaryBuilder
    /**
     * Holds the agreements page title, which getTitle returns as it is.
     */
    private val continueButton = Translations.GiftCards.purchase().agreementsPage().title()

    override fun getTitle(): RichText = continueButton

    /**
     * Nothing is loaded until the returned task runs. The task then loads by the entry model's
     * agreement type and builds the form with this presentation's lifecycle.
     */
    override fun getItems(): GuardedTask {
        return GuardedTask {
            val agreementList = agreementsRepository
                .loadAgreements(entryModel.cardGroup.agreementType)

            form = AgreementsSummaryBuilder(
                entryModel,
                userProfile,
                agreementList,
                lifecycle
            )

            form.model
        }
    }

    /**
     * Loading is the proceed button's action and Empty the cancel button's, as set by
     * AgreementsListBuilder. Any other entity goes to unhandledInteraction, with Ignored as the
     * fallback.
     */
    override fun createPresenter(entity: Placeholder): AgreementsAction {
        return when (entity) {
            is AgreementDocumentAction.DocumentFileAction -> AgreementsAction.DocumentAction(
                presentationFactory.createDocumentPresentation(entity.file)
            )

            is AgreementDocumentAction.Loading -> AgreementsAction.Close(
                GuardedTask {
                    // Runs only when the task runs, so validation of the ticked boxes happens at
                    // that point, not when the tap is mapped. A failing validation stops the task
                    // before a summary presentation is created.
                    presentationFactory.createSummaryPresentation(form.buildSummary())
                }
            )

            is AgreementDocumentAction.Empty -> AgreementsAction.Cancel
            else -> unhandledInteraction(entity) { AgreementsAction.Ignored }
        }
    }

}

/** The card group's agreements, loaded by their type (the repository's loadAgreement). */
private suspend fun AgreementRepository.loadAgreements(type: pl.dorlelor.square.app.feature.agreement.domain.AgreementType) =
    loadAgreement(type)

/** Proceeding with the summary task: the view model's Close(task) is the action that carries it, Proceed. */
private operator fun AgreementsAction.Close.invoke(task: GuardedTask): AgreementsAction = AgreementsAction.Proceed(task)
