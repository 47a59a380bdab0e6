/*
 * Runs the screen where a user collects a benefits-program reward, mapping tapped entities to
 * agreement navigation. A CollectFormModel built at construction supplies the content that
 * loadContent returns. Confirming records a behaviour event, then proceeds with a task that
 * submits the form and maps its confirmation into an Authorized outcome.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.collect.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour.UserBehaviourType
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.promotions.PromotionDetails.VoucherEditionRewards
import pl.dorlelor.square.app.feature.promotions.PromotionDetails.VoucherEditionRewards.Reward
import pl.dorlelor.square.app.feature.promotions.repository.PromotionsRepository
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.Provider
import pl.dorlelor.square.lib.get
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.benefitsProgram.collect.presentation.form.CollectFormModel

internal class BenefitsProgramCollectPresenter(
    private val reward: Reward,
    private val voucherEditionRewards: VoucherEditionRewards,
    private val benefitsProgramCollectUseCase: PostprocessedUseCase,
    promotionsRepository: PromotionsRepository,
    private val sendUserBehaviour: ParamSupplierUseCase<UserBehaviour, Unit>,
    private val presentationFactory: Provider<*>,
    private val authorizationResultFactory: Provider<*>
) : BasePresentation(), CollectAgreementPresenter {

    /**
     * Created with the base presentation's lifecycle, so the checkbox bridge and its validation
     * live in this screen's scope; loadContent and authorizeAgreement share this one instance.
     */
    private val form: CollectFormModel = CollectFormModel(
        benefitsProgramCollectUseCase,
        voucherEditionRewards,
        reward,
        lifecycle,
        promotionsRepository
    )
    private val widget: RichText = Translations.BenefitsProgramTranslations.collect().title()

    /**
     * Dismiss comes from the mapper's confirm button and Idle from its cancel button; documents
     * open in the pdf reader, offer proposals open as an external service, and any other entity
     * navigates Back.
     */
    override fun handleEntity(entity: Placeholder): AgreementNavigation =
        when (entity) {
            is AgreementAction.Dismiss -> {
                // Sent before the submit task is built, so every confirm tap is recorded whatever
                // the submit's outcome.
                sendUserBehaviour.invoke(UserBehaviour(UserBehaviourType.PROGRAM_POLECEN_PRIZE))
                AgreementNavigation.Proceed(authorizeAgreement())
            }
            is AgreementAction.Idle -> AgreementNavigation.Close
            is AgreementAction.ShowDocument -> AgreementNavigation.ShowPdf(
                presentationFactory.get<PdfPresentationFactory>()
                    .createPdfReaderFromDataPresentation(entity.document)
            )
            is OfferProposal -> AgreementNavigation.ShowExternal(
                presentationFactory.get<AppPresentationFactory2>()
                    .createExternalPresentation(ExternalServicePresentationModel(entity as ProposalHubItem))
            )
            else -> AgreementNavigation.Back
        }

    override fun getWidget() = widget

    /**
     * Returns the content built once in the form model; a reward without agreements shows only the
     * reward section.
     */
    override fun loadContent() = GuardedTask { form.agreementPresentation }

    /**
     * Validation and redemption happen in form.submit; its result, including an ApiException
     * wrapped as a completed result, goes through ProcessResultMapper.
     */
    private fun authorizeAgreement() = GuardedTask {
        val confirmation = form.submit()
        AgreementPresenter.AgreementPresenterOutcome.Authorized(
            authorizationResultFactory.get<ProcessResultMapper>().mapResult(confirmation)
        )
    }

}
