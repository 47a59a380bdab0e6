/*
 * Drives the parking agreement screen. proceed loads the VAS parking agreements, or uses an empty
 * list when either the tickets or the parking agreement is already granted, and then builds a
 * confirm flow kept in form. navigate maps screen actions to destinations; Dismiss yields a task
 * that confirms that stored flow and then opens the next presentation. proceed must have finished
 * before that task runs. presentationFactory is cast to PdfPresentationFactory or
 * PresentationFactory2, depending on which destination is being built.
 */
package pl.dorlelor.square.app.feature.parking.presentation.activation

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.PresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementConfirmFlow
import pl.dorlelor.square.app.feature.agreement.usecase.GetAgreementsUseCaseParams
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.widget.Entity
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parking.ParkingActivationTranslations

class ParkingAgreementPresenter(
    private val getAgreementsUseCase: ParamSuspendUseCase<GetAgreementsUseCaseParams, AgreementList>,
    private val presentationFactory: ValueSupplier<*>,
    private val activationStatusRepository: AuthorizationRepository,
) : BasePresentation(), AgreementPresenter {

    /**
     * Null until proceed completes, replaced on each proceed, and read only when the Dismiss task
     * runs.
     */
    private var form: AgreementConfirmFlow? = null

    private val stateHolder = Translations.ParkingTranslations
        .activation
        .agreement
        .screenTitle


    /**
     * Only ShowDocument, Dismiss and Idle have their own destinations; any other entity, including
     * ones not in this list, maps to Back.
     */
    override fun navigate(entity: Entity): AgreementNavigation = when (entity) {
        is AgreementAction.ShowDocument -> AgreementNavigation.ShowPdf(
            (presentationFactory.get() as PdfPresentationFactory)
                .createPdfReaderFromRequestPresentation(entity.document)
        )

        is AgreementAction.Dismiss -> AgreementNavigation.Proceed(createProceed())
        is AgreementAction.Idle -> AgreementNavigation.Close
        else -> AgreementNavigation.Back
    }

    /**
     * Always the same fixed screen title; no state changes it.
     */
    override fun text() = stateHolder

    override fun proceed() = GuardedTask {

        val params = GetAgreementsUseCaseParams(AgreementType.VAS_PARKING_MOBILET)

        // Nothing to fetch when either agreement has already been granted
        val agreement =
            if (activationStatusRepository.agreementStatus(UserAgreements.VAS_TICKETS_MOBILET).value || activationStatusRepository.agreementStatus(
                    UserAgreements.VAS_PARKING_MOBILET
                ).value
            ) AgreementList(emptyList())
            else getAgreementsUseCase.execute(params)

        // Built with the presenter's lifecycle and stored so that the later Dismiss task confirms
        // this same flow; the task's result is the flow's agreementPresenter.
        form = AgreementConfirmFlow(list = agreement, agreementType = AgreementType.VAS_PARKING_MOBILET, lifecycle = lifecycle)
        form!!.agreementPresenter
    }

    /**
     * The task is created when navigate handles Dismiss, but form is read only when the task runs,
     * so it uses whichever flow proceed stored last.
     */
    private fun createProceed(): GuardedTask {
        return GuardedTask {
            // Throws if no form has been stored yet. Confirmation comes first, so if confirm
            // throws, the next presentation is never created.
            requireNotNull(form).confirm()
            AgreementPresenter.AgreementPresenterOutcome.Resumed(
                (presentationFactory.get() as PresentationFactory2).createNextPresentation()
            )
        }
    }
}

/** The agreement screen's title (parking.activation.agreement.title) under the name the presenter reads it by. */
private val ParkingActivationTranslations.AgreementTranslations.screenTitle get() = title

/** Whether the user holds the agreement, under the name the load reads it by. */
private fun AuthorizationRepository.agreementStatus(agreement: UserAgreements) = observeAgreements(agreement)

/** The confirm flow under the names the load passes. */
private fun AgreementConfirmFlow(list: AgreementList, agreementType: AgreementType, lifecycle: Lifecycle) =
    AgreementConfirmFlow(agreementList = list, agreementType = agreementType, lifecycle = lifecycle)

/** Opens a document of the list. */
private fun PdfPresentationFactory.createPdfReaderFromRequestPresentation(document: DocumentFileData) =
    createPdfReaderFromDataPresentation(document)
