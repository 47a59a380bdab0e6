/*
 * Drives the Android card agreement screen for adding a card to Google Pay. proceed loads the
 * agreement list for the given type, builds an AgreementForm over it and returns the form's state.
 * navigate then maps user actions to closing, going back, opening a PDF or submitting. Submitting
 * reads the form that proceed stored, so proceed's task must have run before a Dismiss action's
 * task runs. The form's result is mapped through the supplied ProcessResultMapper into an
 * Authorized outcome.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.agreement

import unnamed.AppUtils
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter.AgreementPresenterOutcome
import pl.dorlelor.square.app.feature.agreement.usecase.GetAgreementsUseCaseParams
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.agreement.form.AgreementForm
import pl.dorlelor.square.app.feature.platform.pay.PlatformPayGateway
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * Presentation handling mobile payments agreement screen
 */
internal class CardAgreementPresenter(
    private val card: Card,
    private val agreementType: AgreementType,
    private val getAgreementsUseCase: ParamSuspendUseCase<GetAgreementsUseCaseParams, AgreementList>,
    private val cardsRepository: CardRepository,
    private val presentationFactory: ValueSupplier<PdfPresentationFactory>,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val googlePay: PlatformPayGateway,
) : BasePresentation(), AgreementPresenter {

    /**
     * Construction fails with IllegalArgumentException on any platform other than ANDROID, which
     * matches the GOOGLE_PAY type the form is always built with.
     */
    init {
        require(AppUtils.platform == Platform.ANDROID)
    }

    /**
     * Both stay null until proceed's task runs, and each run of that task replaces them with a
     * newly loaded list and form.
     */
    private var agreementForm: AgreementForm? = null
    private var agreementList: AgreementList? = null
    private val header: RichText = Translations.mobilePayments.header()

    override fun text(): RichText = header

    /**
     * Idle closes the screen. ShowDocument opens the document in a PDF reader from a factory
     * fetched on each call. Dismiss proceeds with a submit task, and every other action goes back.
     */
    override fun navigate(entity: Placeholder) = when (entity) {
        is AgreementAction.Idle -> AgreementNavigation.Close
        is AgreementAction.ShowDocument -> AgreementNavigation.ShowPdf(
            presentation = presentationFactory.get().create(
                document = entity.document
            )
        )

        is AgreementAction.Dismiss -> AgreementNavigation.Proceed(
            proceed = submitAgreement()
        )

        else -> AgreementNavigation.Back
    }

    /**
     * The list is stored before the form is created from it, and the form is stored before its
     * formState is returned as the task's result.
     */
    override fun proceed(): GuardedTask = GuardedTask {
        GetAgreementsUseCaseParams(agreementType = agreementType)
            .let { getAgreementsUseCase.execute(it) }
            .also { this@CardAgreementPresenter.agreementList = it }
            .let {
                // The form is always built with GOOGLE_PAY, so the constructor's agreementType
                // only selects which agreements are loaded.
                AgreementForm(
                    googlePay = googlePay,
                    currentAgreementType = AgreementType.GOOGLE_PAY,
                    parentLifecycle = lifecycle,
                    card = card,
                    resourcesRepository = cardsRepository,
                    agreements = it
                )
            }.also { agreementForm = it }
            .formState
    }

    /**
     * Built when navigate handles Dismiss, and the form is read inside the task's block.
     */
    private fun submitAgreement(): GuardedTask = GuardedTask {
        // Throws IllegalArgumentException if proceed's task has not yet stored a form.
        val agreementForm = requireNotNull(agreementForm)
        val authorizationResult = agreementForm.submit()
        // The form's raw submit result is converted by a mapper that is taken from the supplier on
        // each run.
        AgreementPresenterOutcome.Authorized(
            authorizationResult = authorizationResultFactory.get().mapResult(authorizationResult)
        )
    }
}

/** The mobile payments' screen title (mobile_payments.general.screen_title), the agreement screen's header. */
private val Translations.mobilePayments get() = Translations.MobilePaymentsTranslations

/**
 * The same screen title that the list presenter uses for its header.
 */
private fun Translations.MobilePaymentsTranslations.header(): RichText = general.screenTitle

/** Opens a document of the list. */
private fun PdfPresentationFactory.create(document: DocumentFileData) = createPdfReaderFromDataPresentation(document)

/** The load's parameters under the name the presenter passes. */
private fun GetAgreementsUseCaseParams(agreementType: AgreementType) = GetAgreementsUseCaseParams(type = agreementType)

/** The card's agreement form under the names the presenter passes. */
private fun AgreementForm(
    googlePay: PlatformPayGateway,
    currentAgreementType: AgreementType,
    parentLifecycle: Lifecycle,
    card: Card,
    resourcesRepository: CardRepository,
    agreements: AgreementList,
) = AgreementForm(
    cardsRepository = resourcesRepository,
    googlePay = googlePay,
    card = card,
    agreementList = agreements,
    agreementType = currentAgreementType,
    lifecycle = parentLifecycle,
)
