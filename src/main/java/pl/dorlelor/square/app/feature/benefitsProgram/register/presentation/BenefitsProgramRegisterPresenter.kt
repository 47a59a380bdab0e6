/*
 * Presents the benefits program registration as an agreement screen. proceed builds a
 * RegisterFormSubmitter, keeps it in submitter and returns its content as the screen state.
 * navigate turns the screen's actions into navigation: accepting and cancelling each send a
 * behaviour event, and accepting returns a task that submits that same form and maps the outcome.
 * proceed must have run before the accept task executes.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.register.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.benefitsProgram.register.presentation.form.RegisterFormSubmitter
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.feature.promotions.repository.PromotionsRepository
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

internal class BenefitsProgramRegisterPresenter(
    private val promotion: PromotionDetails.AvailableEdition,
    private val offerRepository: ProposalHubRepository,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val benefitsProgramRegisterUseCase: PostprocessedUseCase,
    private val promotionsRepository: PromotionsRepository,
    private val sendUserBehaviour: ParamSupplierUseCase<UserBehaviour, Unit>,
    private val presentationFactory: ValueSupplier<Any>,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
) : BasePresentation(), AgreementPresenter {

    /**
     * Written only by proceed; a later proceed replaces it, so the accept task submits whichever
     * form was built last.
     */
    private var submitter: RegisterFormSubmitter? = null

    override fun text(): RichText =
        Translations.BenefitsProgram.register().toolbarTitle()

    /**
     * presentationFactory supplies Any, so the document and offer branches cast it and throw
     * ClassCastException if the supplied factory is not the expected type.
     */
    override fun navigate(entity: Placeholder): AgreementNavigation = when (entity) {
        is AgreementAction.Dismiss -> {
            sendUserBehaviour(UserBehaviour(UserBehaviour.UserBehaviourType.PROGRAM_POLECEN_ADD))
            // The task is only built here; submitter is read when the task runs, not when the user
            // accepts.
            AgreementNavigation.Proceed(authorizeRegistration())
        }

        is AgreementAction.Idle -> {
            sendUserBehaviour(UserBehaviour(UserBehaviour.UserBehaviourType.PROGRAM_POLECEN_CANCEL))
            AgreementNavigation.Close
        }

        is AgreementAction.ShowDocument -> AgreementNavigation.ShowPdf(
            (presentationFactory.get() as PdfPresentationFactory)
                .createPdfReaderFromDataPresentation(entity.document)
        )

        is OfferProposal -> AgreementNavigation.ShowExternal(
            (presentationFactory.get() as AppPresentationFactory2)
                .createExternalPresentation(ExternalServicePresentationModel(entity))
        )

        else -> AgreementNavigation.Back
    }

    private fun authorizeRegistration(): GuardedTask = GuardedTask {
        // Throws IllegalArgumentException if proceed has not yet created the form.
        val processResult = requireNotNull(submitter).submit()
        // The raw submission result is passed through the supplied mapper before being wrapped as
        // the Authorized outcome.
        authorizationResultFactory.get()
            .mapResult(processResult)
            .let { AgreementPresenter.AgreementPresenterOutcome.Authorized(it) }
    }

    override fun proceed(): GuardedTask = GuardedTask {
        // Only cash editions load the balance. For any other edition, takeIf yields null, the
        // repository is never called and orEmpty gives an empty product list.
        val productList = promotion
            .takeIf { it.editionType == PromotionDetails.EditionType.CASH }
            ?.run { productListingRepository.loadBalance().products }
            .orEmpty()

        // The constructor builds the form and binds the picker to productList. The submitter is
        // stored before its state is returned, so navigate's accept task reaches this same form.
        RegisterFormSubmitter(
            benefitsProgramRegisterUseCase,
            promotion,
            promotionsRepository,
            offerRepository,
            productList,
            lifecycle
        ).also { submitter = it }
            .state
    }
}
