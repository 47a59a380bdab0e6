/*
 * Drives the receipt-split screen of a BLIK transfer request. getDomain must run first: its task
 * reads the phone-contacts permission state, runs the skeleton use case, keeps the limit and
 * builds the BlikReceiptForm. It hands the form the same EventBus whose events feed stateFlow,
 * which getTransferDetails returns. createPresenter then maps each TransferRequestAction to a
 * TransferRequestState: it calls the form at once for Close and SelectItem, and it defers the
 * multi-picker and the summary screen into GuardedTasks. The private helpers at the end rename the
 * calls used here to the real declarations, and they read the skeleton's fields by casting it to
 * BlikTransferRequestContext.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation

import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestState
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.form.BlikReceiptForm
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestContext
import pl.dorlelor.square.app.feature.contacts.PhoneContactList

/**
 * blikTransferSkeletonUseCase is both run in getDomain and passed on to the form.
 */
class ReceiptPresenter(
    private val blikRepository: BlikApiService,
    private val phoneNumberStatusRepository: RecipientStatusRepository,
    private val userProfile: UserProfile,
    private val presentationFactory: AppComponent,
    private val blikTransferSkeletonUseCase: NoArgUseCase<*>,
    private val permissionService: AppPermissionObserver,
) : BasePresentation(), TransferRequestReceiptScreen {
    /**
     * This is set only by getDomain's task, and reading it earlier throws
     * UninitializedPropertyAccessException. Close and SelectItem read it at once, while Dismiss
     * and Retry read it only when their tasks run.
     */
    private lateinit var form: BlikReceiptForm
    /**
     * getDomain sets this from the skeleton, and its requireNotNull check means the limit is
     * non-null once the form exists.
     */
    private var limit: BlikLimitsResponse.BlikTransferRequestLimit? = null
    private val title = Translations.BlikTranslations.receipt().title()
    /**
     * The form receives this same bus as actionEventBus.
     */
    private val stateStore = EventBus()
    /**
     * Built once at construction, so getTransferDetails returns the same flow on every call.
     */
    private val stateFlow = FlowFactory.createFromFlow(stateStore.getEvents())

    override fun getTransferDetails() = stateFlow

    override fun createPresenter(entity: Placeholder): TransferRequestState {
        return when (entity) {
            is TransferRequestAction.Close -> {
                // Close resets the form before it reports Closed.
                this.form.reset()
                TransferRequestState.Closed
            }
            is TransferRequestAction.Confirm -> TransferRequestState.Empty
            is TransferRequestAction.Dismiss -> {
                // The picker is built only when the task runs, so the limit and the recipient list
                // are read at that point, not when Dismiss arrives.
                TransferRequestState.Presented(GuardedTask {
                    // The share picker's contact cap is maxContactLimitPerPackage, and it is null
                    // whenever limit is null.
                    val share = PhoneSelection.ReceiptSharePicker.create(
                        limit?.maxContactLimitPerPackage,
                        form.observeRecipientStatus()
                    )
                    // Recipients chosen in the multi-picker are handed back to
                    // form.onRecipientsSelected.
                    presentationFactory.createRecipientsMultiPicker(
                        ModeParams(share), { list -> form.onRecipientsSelected(list) }
                    )
                })
            }
            is TransferRequestAction.Retry -> {
                // loadSummary runs later inside the task, not during createPresenter, and its
                // result builds the summary screen.
                TransferRequestState.Success(GuardedTask {
                    val summary = form.loadSummary()
                    presentationFactory.createBlikTransferSummary(summary)
                })
            }
            is TransferRequestAction.SelectItem -> {
                // The selected item goes to the form as a recipient phone, and the screen then
                // reports Closed.
                this.form.submitRecipientPhone(entity.item)
                TransferRequestState.Closed
            }
            else -> InteractionUtils.handleUnhandledInteraction(entity) { TransferRequestState.Closed }
        }
    }

    override fun getHeader(): RichText {
        return this.title
    }

    /**
     * The steps run in this order because the form needs the skeleton's limit, contact and
     * details.
     */
    override fun getDomain() = GuardedTask {
        permissionService.fetchRequestState(AppPermission.PHONE_CONTACTS)
        // Its contact, details and limit resolve through the Any? extensions below, which cast the
        // result to BlikTransferRequestContext.
        val skeleton = blikTransferSkeletonUseCase.execute()
        limit = skeleton.limit
        // requireNotNull(limit) throws IllegalArgumentException when the context carries no limit,
        // so in that case no form is built.
        form = BlikReceiptForm(
            api = blikRepository,
            lifecycle = getLifecycle(),
            payee = skeleton.contact,
            permissionService = permissionService,
            useCase = blikTransferSkeletonUseCase,
            observer = phoneNumberStatusRepository,
            limit = requireNotNull(limit),
            details = skeleton.details,
            user = userProfile,
            stateMachine = stateStore
        )
        // The task yields what getViewState returns, the form's own form value.
        form.getViewState()
    }

    /**
     * Inside the GuardedTask blocks a bare `limit` is this presenter's limit, not the skeleton's
     * `limit` read below through the block's CoroutineScope.
     */
    private var kotlinx.coroutines.CoroutineScope.limit: BlikLimitsResponse.BlikTransferRequestLimit?
        get() = this@ReceiptPresenter.limit
        set(value) { this@ReceiptPresenter.limit = value }
}

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

/** The screen's title: the receipt-share texts' title (blik.receipt_share title). */
private fun Translations.BlikTranslations.receipt() = ReceiptScreenTexts

/**
 * receipt() returns this object, so the chain receipt().title() reads receiptShare.title.
 */
private object ReceiptScreenTexts {
    fun title(): RichText = Translations.BlikTranslations.receiptShare.title
}

/** The skeleton use case's result is the transfer request context BlikTransferRequestUseCase builds. */
private val Any?.contact get() = (this as BlikTransferRequestContext).contact
/**
 * A null result or a result of another type makes these casts throw.
 */
private val Any?.details get() = (this as BlikTransferRequestContext).details
private val Any?.limit get() = (this as BlikTransferRequestContext).limit

/**
 * Exposes BasePresentation's lifecycle under the getter name that getDomain calls.
 */
private fun BasePresentation.getLifecycle() = lifecycle

/**
 * Maps the short argument names used in getDomain onto the form constructor's own parameters, and
 * the values pass through unchanged.
 */
private fun BlikReceiptForm(
    api: BlikApiService,
    lifecycle: Lifecycle,
    payee: PhoneContactList?,
    permissionService: AppPermissionObserver,
    useCase: NoArgUseCase<*>,
    observer: RecipientStatusRepository,
    limit: BlikLimitsResponse.BlikTransferRequestLimit,
    details: BlikDetailsResponse,
    user: UserProfile,
    stateMachine: EventBus,
) = BlikReceiptForm(
    blikRepository = api,
    lifecycle = lifecycle,
    phonesRepository = payee,
    permissionService = permissionService,
    blikTransferSkeletonUseCase = useCase,
    phoneNumberStatusRepository = observer,
    limits = limit,
    details = details,
    userProfile = user,
    actionEventBus = stateMachine,
)

/** The recipients as they stand when the picker opens, which the share picker takes. */
@Suppress("UNCHECKED_CAST")
private suspend fun BlikReceiptForm.observeRecipientStatus() =
    loadRecipientsList() as List<pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainItem.RecipientItem>

/** The form's screen model, which the domain task yields. */
private fun BlikReceiptForm.getViewState() = form
