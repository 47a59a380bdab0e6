/*
 * Runs the agreement step of ticket activation. proceed loads the VAS tickets agreements, or an
 * empty list when either observed agreement flag is true. It wraps them in an
 * AgreementConfirmFlow, keeps that flow, and hands out its presenter. navigate maps agreement
 * actions to navigation. On Dismiss it confirms the stored flow and resumes with the pick-account
 * screen for activation. proceed must therefore have completed before a Dismiss is acted on.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.TicketsAgreementPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementConfirmFlow
import pl.dorlelor.square.app.feature.agreement.usecase.GetAgreementsUseCaseParams
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class AgreementsPresentation(
    private val getAgreementsUseCase: ParamSuspendUseCase<GetAgreementsUseCaseParams, AgreementList>,
    private val presentationFactory: ValueSupplier<Any>,
    private val activationStatusRepository: AuthorizationRepository,
) : BasePresentation(),
    AgreementPresenter {

    /**
     * Set by proceed and read by createFlow. It stays null until proceed has run; in that case
     * requireNotNull throws inside createFlow's GuardedTask.
     */
    private var form: AgreementConfirmFlow? = null

    private val title = Translations.TicketsTranslations.activation().agreements().title()

    override fun text(): RichText = title

    /**
     * Both flags are read as their current values when the task runs; this code does not keep
     * observing them.
     */
    override fun proceed() = GuardedTask {
        val params = GetAgreementsUseCaseParams(AgreementType.VAS_TICKETS_MOBILET)
        val agreementsList = if (
            activationStatusRepository.observeAgreements(UserAgreements.VAS_TICKETS_MOBILET).value ||
            activationStatusRepository.observeAgreements(UserAgreements.VAS_PARKING_MOBILET).value
        ) {
            // If any service is enabled, we do not need to show agreements at all
            AgreementList(agreements = emptyList())
        } else {
            getAgreementsUseCase.execute(params)
        }
        val agreementForm = AgreementConfirmFlow(
            agreements = agreementsList,
            type = AgreementType.VAS_TICKETS_MOBILET,
            lifecycleScope = lifecycle,
        )
        // The form is stored before its presenter is returned, so a later Dismiss can confirm it.
        form = agreementForm
        agreementForm.agreementPresenter
    }

    private fun createFlow() = GuardedTask {
        // confirm runs before the next presentation is created, so if it throws, the pick-account
        // screen is never built.
        requireNotNull(form).confirm()
        // presentationFactory is cast where it is used. A supplied value that is not a
        // TicketsAgreementPresentationFactory fails here with ClassCastException.
        AgreementPresenter.AgreementPresenterOutcome.Resumed(
            (presentationFactory.get() as TicketsAgreementPresentationFactory)
                .createTicketsPickAccountPresentation(TicketActivationPresenter.PickAccountType.ACTIVATION, null),
        )
    }

    /**
     * Only ShowDocument, Dismiss and Idle have their own outcomes, and any other placeholder maps
     * to Back. Dismiss passes createFlow's GuardedTask to Proceed instead of confirming here.
     */
    override fun navigate(entity: Placeholder) = when (entity) {
        is AgreementAction.ShowDocument -> AgreementNavigation.ShowPdf(
            (presentationFactory.get() as PdfPresentationFactory).create(entity.document),
        )

        is AgreementAction.Dismiss -> AgreementNavigation.Proceed(createFlow())
        is AgreementAction.Idle -> AgreementNavigation.Close
        else -> AgreementNavigation.Back
    }
}

/** The empty list under the name the load passes. */
private fun AgreementList(agreements: List<Agreement>) = AgreementList(items = agreements)

/** The confirm flow under the names the load passes. */
private fun AgreementConfirmFlow(agreements: AgreementList, type: AgreementType, lifecycleScope: Lifecycle) =
    AgreementConfirmFlow(agreementList = agreements, agreementType = type, lifecycle = lifecycleScope)

/** Opens a document of the list. */
private fun PdfPresentationFactory.create(document: DocumentFileData) = createPdfReaderFromDataPresentation(document)
