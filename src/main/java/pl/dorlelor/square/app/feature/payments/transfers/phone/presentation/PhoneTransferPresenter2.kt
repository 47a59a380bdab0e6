/*
 * Builds the presenter for the phone transfer screen: a fixed header, an amount task that loads
 * the transfer form, and a mapping from the form's outcome to the next event. getAmount runs the
 * source-selection skeleton load and the BLIK settings load concurrently inside a GuardedTask. It
 * then builds the form presenter, stores it in the form field, fills its fields and returns its
 * screen. createScreen turns a PhoneTransferOutcome into either a proceed event carrying an
 * authorization task or a recipient-picker event; both paths read the stored form, so the amount
 * task must have finished first. Screen presenters come from the delegated external presenter
 * factory, and the domain result comes from the refresher.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import kotlinx.coroutines.async
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.form.PhoneTransferFormPresenter
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.payments.transfers.phone.SourceSelection

/**
 * Besides the explicit overrides, every ExternalPresenterFactory member is delegated to
 * orderProductDecorator, so that factory must be supplied even when router or
 * instantOnboardingItem is null.
 */
class PhoneTransferPresenter2(
    private val router: PhoneTransferPresenter?,
    private val skeletonUseCase: NoArgUseCase<*>,
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val blikRecipientSinglePickerSkeletonUseCase: NoArgUseCase<*>,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val offerRepository: ProposalHubRepository,
    private val blikRepository: BlikApiService,
    private val phoneNumberStatusRepository: RecipientStatusRepository,
    private val permissionService: AppPermissionObserver,
    private val presentationRefresher: RefreshListener,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    private val instantOnboardingItem: InstantOnboardingItem?
) : BasePresentation(), ExternalPresenterFactory by orderProductDecorator,
    PhoneTransferView, ActionPresentation {
    /**
     * Built once at construction from the phone translations' full title; label and build are
     * file-level helpers, and build returns the same RichText unchanged.
     */
    private val navigation = Translations.TransferTranslations.translations.label().build()
    /**
     * Null until the amount task builds a form, and replaced by a new instance each time that task
     * runs again; buildRecipientPicker and the authorization task throw from requireNotNull if
     * they read it while it is still null.
     */
    private var form: PhoneTransferFormPresenter? = null
    /**
     * The when has no else branch, so it must cover every PhoneTransferOutcome case; a new outcome
     * has to be mapped here.
     */
    private fun resolveAction(action: PhoneTransferOutcome): PhoneTransferEvent = when (action) {
        // Only the GuardedTask object is created here; its block, which checks the transfer and
        // builds the authorization, runs later when the task is executed.
        PhoneTransferOutcome.Success -> PhoneTransferEvent.Proceed(buildAuthorizationSkeleton())
        // Unlike the authorization, the picker is built right away, while the outcome is being
        // resolved.
        PhoneTransferOutcome.Failure -> PhoneTransferEvent.PickRecipient(buildRecipientPicker())
    }

    private fun buildRecipientPicker(): SingleRecipientPickerView {
        val form = requireNotNull(form)
        // A fresh AppComponent is read from the supplier on each call, not cached between picker
        // builds.
        val component = presentationFactory.get()
        return form.recipientPicker(component)
    }

    /**
     * Both the form lookup and the summary check run inside the task, so they use whichever form
     * is stored when the task runs, not when it was created.
     */
    private fun buildAuthorizationSkeleton(): GuardedTask = GuardedTask {
        val form = requireNotNull(form)
        // getSummary suspends on checkTransfer; if that throws, the exception leaves the task
        // before any authorization presentation is built.
        val summary = form.getSummary()
        SummaryPresentationResult.ExchangeResult(
            CurrencyFlowResult.SummaryStateResult(
                presentationFactory.get()
                    .createPhoneTransferAuthorizationPresentation(summary)
            )
        )
    }

    /**
     * Returns the same instance on each call, because navigation is computed only once.
     */
    override fun getHeader(): RichText = navigation

    /**
     * Returns a task rather than a screen; each time it runs, it builds a new form and replaces
     * the stored one.
     */
    override fun getAmount(): GuardedTask = GuardedTask {
        // The form requires a router that can prefill recipients; fails fast otherwise
        router as RecipientPrefill?
        val sourceSelectionSkeleton = async { skeletonUseCase.execute() }
        // Both async calls start before either await, so the two loads overlap and the wait is
        // roughly that of the slower one; an await rethrows a failed load, and then no form is
        // built.
        val blikSettings = async { blikRepository.getBlikSettings() }
        // Resolves to the file-level wrapper below, which renames these arguments and casts the
        // skeleton result to SourceSelection.
        PhoneTransferFormPresenter(
            router = router,
            sourceSelectionResult = sourceSelectionSkeleton.await(),
            blikSettingsModel = blikSettings.await(),
            phoneNumberStatusRepository = phoneNumberStatusRepository,
            offerRepository = offerRepository,
            screenLifecycle = this@PhoneTransferPresenter2.lifecycle,
            sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
            instantOnboardingItem = instantOnboardingItem,
            permissionService = permissionService,
            dateTimeProvider = dateTimeProvider,
            transferValidateUseCase = transferValidateUseCase,
            recipientsFlowUseCase = blikRecipientSinglePickerSkeletonUseCase,
        ).also {
            // The form is stored before load and result run, so it stays set even if filling the
            // fields throws afterwards.
            this@PhoneTransferPresenter2.form = it
        }.apply { load() }.result()
    }

    /**
     * Only a PhoneTransferOutcome leads onward; any other Placeholder closes the screen with
     * Dismiss.
     */
    override fun createScreen(interaction: Placeholder): PhoneTransferEvent = when (interaction) {
        is PhoneTransferOutcome -> resolveAction(interaction)
        else -> PhoneTransferEvent.Dismiss
    }

    /**
     * Reads the domain result from the refresher, so this presenter holds no domain state of its
     * own.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()

    /**
     * Forwards to the same factory that the class-level delegation uses, so the result is
     * identical either way.
     */
    override fun createScreenPresenter(id: Placeholder): ExternalScreen =
        orderProductDecorator.createScreenPresenter(id)
}

/**
 * The form presenter under the argument names this presenter passes: the router is the recipient
 * prefill (getAmount casts it first), the source-selection skeleton the use case loads and the BLIK
 * settings are the form's limits, and the recipients use case is the BLIK single picker's skeleton.
 */
@Suppress("FunctionName")
private fun PhoneTransferFormPresenter(
    router: RecipientPrefill?,
    sourceSelectionResult: Any?,
    blikSettingsModel: BlikLimitsResponse,
    phoneNumberStatusRepository: RecipientStatusRepository,
    offerRepository: ProposalHubRepository,
    screenLifecycle: Lifecycle,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    instantOnboardingItem: InstantOnboardingItem?,
    permissionService: AppPermissionObserver,
    dateTimeProvider: DateTimeProvider,
    transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    recipientsFlowUseCase: NoArgUseCase<*>,
) = PhoneTransferFormPresenter(
    prefill = router,
    skeleton = sourceSelectionResult as SourceSelection,
    blikLimits = blikSettingsModel,
    phoneNumberStatusRepository = phoneNumberStatusRepository,
    offerRepository = offerRepository,
    lifecycle = screenLifecycle,
    sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
    item = instantOnboardingItem,
    permissionService = permissionService,
    dateTimeProvider = dateTimeProvider,
    transferValidateUseCase = transferValidateUseCase,
    blikRecipientSinglePickerSkeletonUseCase = recipientsFlowUseCase,
)

/** Copies the picked contact, if any, into the fields before the screen is shown. */
private fun PhoneTransferFormPresenter.load() = fillFields()

/** The form's screen, which the amount task hands to the phone transfer tab. */
private fun PhoneTransferFormPresenter.result() = screen

/** The checked transfer's summary, which the authorization step is built from. */
private suspend fun PhoneTransferFormPresenter.getSummary() = checkTransfer()

/*
 * The header is the phone transfer's bar title (transfer.phone full_title, "Przelew na telefon
 * BLIK"); the tabs show the shorter title.
 */
private val Translations.TransferTranslations.translations get() = phone

/**
 * Picks the full title, not the shorter title that the tabs show.
 */
private fun pl.dorlelor.square.lib.translations.transfer.PhoneTransferTranslations.label() = fullTitle

/**
 * Identity mapping, so the header is the translation's RichText as it is.
 */
private fun RichText.build() = this

/*
 * The phone transfer's authorization is its summary screen, PhoneTransferSummaryPresenter, which
 * nothing else builds. Its result is mapped as the MakeTransfer(SMS_TRANSFER) that the summary
 * executes (the summary is the transfer's params; the result mapper reads only the type).
 */
private fun AppComponent.createPhoneTransferAuthorizationPresentation(
    summary: pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferSummary,
) = pl.dorlelor.square.app.feature.authorization.presentation.transfer.PhoneTransferSummaryPresenter(
    summary,
    ValueSupplier {
        // Runs only when the summary presenter reads the supplier, and each read creates a new
        // authorization for the SMS_TRANSFER action.
        createAuthorization(
            pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.MakeTransfer(
                pl.dorlelor.square.app.feature.history.TransferType.SMS_TRANSFER,
                summary,
            )
        )
    },
    useCaseFactory.executeOperationUseCase,
    repositories.transferForeignRepository,
)
