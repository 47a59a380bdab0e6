/*
 * Drives a prepaid transfer screen: the getAmount task loads prepaid offers and transfer sources,
 * builds a form presenter, keeps it in formPresenter and returns its state. Later interactions
 * passed to createScreen read that stored form presenter. A retry validates the form and goes
 * either straight to the transfer authorization or through a bouncer step that wraps it, a
 * document opens a PDF preview, and close opens a recipient picker. Offer resolution and external
 * screens are delegated to orderProductDecorator, and the domain result comes from
 * presentationRefresher. getAmount must run before a Retry or Close interaction, since those
 * branches call requireNotNull on the form presenter.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.util.toFlowResult
import pl.dorlelor.square.app.common.util.unhandledInteraction
import pl.dorlelor.square.app.common.util.wrapResult
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerParams
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerType
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.TransferSources
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.form.PrepaidTransferFormPresenter
import pl.dorlelor.square.app.feature.payments.transfers.repository.PrepaidTransferRepository2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse

/**
 * presentationFactory is untyped, and each call site reads it as the type it needs, AppComponent
 * or PdfPresentationFactory, through get.
 */
class PrepaidTransferPresenter2 constructor(
    private val navigator: PrepaidTransferPresenter?,
    private val prepaidRepository: PrepaidTransferRepository2,

    private val skeletonUseCase: NoArgUseCase<*>,
    private val prepaidRecipientSinglePickerSkeletonUseCase: NoArgUseCase<*>,
    private val presentationFactory: ValueSupplier<*>,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val offerRepository: ProposalHubRepository,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val permissionService: AppPermissionObserver,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    private val instantOnboardingItem: InstantOnboardingItem?,
    private val presentationRefresher: RefreshListener
) : BasePresentation(),
    ExternalPresenterFactory,
    PrepaidTransferView,
    ActionPresentation {

    /**
     * Set only inside the getAmount task and replaced on every run; while it is null, the Retry
     * and Close branches of createScreen throw IllegalArgumentException from requireNotNull.
     */
    private var formPresenter: PrepaidTransferFormPresenter? = null

    /**
     * Resolved once at construction, and build returns the same text unchanged.
     */
    private val widget: RichText = Translations.instance.root().build()

    /**
     * Builds the summary presenter through AppComponent, wraps it as a SummaryStateResult, and
     * turns it into a BouncerFlowResult with wrapResult and toFlowResult.
     */
    private fun createAuthorizationResult(formState: PrepaidTransferSummary): BouncerFlowResult =
        CurrencyFlowResult.SummaryStateResult(
            presentationFactory
                .get<AppComponent>()
                .createTransferAuthorization(formState)
        ).wrapResult().toFlowResult()

    /**
     * Validates the form when the task runs, then branches on the summary's offer: Unavailable
     * returns the authorization result at once, while Available returns a bouncer result that gets
     * the authorization builder as a function.
     */
    private fun startBouncerFlow(): GuardedTask = GuardedTask {
        // Inside with, offer, product and amount come from the validated summary, and this in the
        // lambda below is that summary.
        with(requireNotNull(formPresenter).buildFormState()) {
            // Binding the subject to state lets the Available branch read state.bouncer after the
            // smart cast.
            when (val state = offer) {
                BouncerState.Unavailable -> {
                    createAuthorizationResult(this)
                }
                is BouncerState.Available -> {
                    BouncerFlowResult.BouncerResult(
                        presentationFactory.get<AppComponent>()
                            .createBouncerPresentation(
                                { createAuthorizationResult(this) },
                                BouncerParams.SourcedParams(
                                    state.bouncer,
                                    product,
                                    amount,
                                    BouncerType.TRANSFER
                                )
                            )
                    )
                }
            }
        }
    }

    /**
     * Maps each known interaction to the next transfer step and sends any other placeholder to the
     * unhandled path.
     */
    override fun createScreen(interaction: Placeholder): PrepaidTransferStep = when (interaction) {
        is PrepaidDocumentStep.Retry -> {
            // Each Retry builds a fresh task, so a later run validates the form again rather than
            // reusing an earlier result.
            PrepaidTransferStep.Proceed(startBouncerFlow())
        }

        is PrepaidDocumentStep.Document -> {
            PrepaidTransferStep.PdfPreview(
                presentationFactory
                    .get<PdfPresentationFactory>()
                    .createPdfReaderFromDataPresentation(interaction.model)
            )
        }

        is PrepaidDocumentStep.Close -> {
            // The helper below casts the untyped factory value to AppComponent before building the
            // picker.
            PrepaidTransferStep.SinglePickerSelection(
                requireNotNull(formPresenter).createRecipientPicker(
                    presentationFactory.get()
                )
            )
        }
        else -> {
            // Unrecognised interactions go through unhandledInteraction, with Dismiss as the step
            // it falls back to.
            interaction.unhandledInteraction { PrepaidTransferStep.Dismiss }
        }
    }

    override suspend fun resolveOffer(type: OfferType) = orderProductDecorator.resolveOffer(type)

    /**
     * Loads offers before sources. If either load throws, the task stops before the new form
     * presenter is created, so formPresenter keeps its previous value.
     */
    override fun getAmount(): GuardedTask
        = GuardedTask {
            // Narrows the navigator to the form navigator expected by the form presenter
            navigator as PrepaidTransferFormNavigator?
            val prepaid = prepaidRepository.loadPrepaidOffers()
            // The private execute helper casts the use case's untyped result to TransferSources.
            val sources = skeletonUseCase.execute<TransferSources>()

            // The form presenter receives this presenter's lifecycle along with the validation,
            // picker skeleton, offer and onboarding dependencies.
            PrepaidTransferFormPresenter(
                navigator,
                prepaid,
                lifecycle,
                sources,
                permissionService,
                transferValidateUseCase,
                prepaidRecipientSinglePickerSkeletonUseCase,
                offerRepository,
                sendInstantOnboardingUserBehaviourUseCase,
                instantOnboardingItem
            ).also {
                // Kept so that later createScreen calls build steps from the same form.
                formPresenter = it
            }.state
        }

    /**
     * Read from the refresher on every call rather than cached here.
     */
    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.domainResult

    override fun createScreenPresenter(id: Placeholder): ExternalScreen = orderProductDecorator.createScreenPresenter(id)
}

/** The checked form's summary, which carries the bouncer offer, product and amount. */
private suspend fun PrepaidTransferFormPresenter.buildFormState() = validateForm()

/** The skeleton use case's result, typed as the caller reads it. */
@Suppress("UNCHECKED_CAST")
private suspend fun <T> NoArgUseCase<*>.execute(): T = execute() as T

/** The loaded document the preview opens. */
private val PrepaidDocumentStep.Document.model get() = document

/*
 * The top-up's authorization is its summary screen, PrepaidTransferSummaryPresenter, which nothing
 * else builds. Its result is mapped as the MakeTransfer(PREPAID_TRANSFER) that the summary executes.
 */
private fun AppComponent.createTransferAuthorization(summary: PrepaidTransferSummary) =
    pl.dorlelor.square.app.feature.authorization.presentation.transfer.PrepaidTransferSummaryPresenter(
        summary,
        ValueSupplier {
            // Wrapped in a ValueSupplier, so the authorization is created only when the summary
            // presenter reads the supplier.
            createAuthorization(
                pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.MakeTransfer(
                    pl.dorlelor.square.app.feature.history.TransferType.PREPAID_TRANSFER,
                    summary,
                )
            )
        },
        useCaseFactory.executeOperationUseCase,
        repositories.transferExpressRepository,
    )

/* The top-up's title (transfer.prepaid title, "Doładowanie telefonu"), as the phone tab's header is its bundle's title. */
private fun Translations.TranslationsRoot.root() = Translations.TransferTranslations.prepaid.getTitle()

/**
 * Returns the receiver unchanged, so widget holds exactly the prepaid title.
 */
private fun RichText.build() = this

/** The presenter's untyped factory is the AppComponent the recipient picker is built from. */
private fun PrepaidTransferFormPresenter.createRecipientPicker(presentationFactory: Any?) =
    createRecipientPicker(presentationFactory as AppComponent)
