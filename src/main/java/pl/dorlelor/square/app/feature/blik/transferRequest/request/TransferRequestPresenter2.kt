/*
 * Drives a transfer request screen. getDomain's task loads the request context through the
 * skeleton use case, stores its limit and builds the form presenter from the context's contacts,
 * limit and details, then yields that form's screen state. createPresenter maps each action to a
 * next state using the stored limit and the form. Since form is lateinit, any branch that touches
 * it must run after getDomain's task, or the access throws. The private helpers at the end adapt
 * this presenter's call shapes to the form's own declarations.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestContext
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class TransferRequestPresenter2(
    private val blikRepository: BlikApiService,
    private val phoneNumberStatusRepository: RecipientStatusRepository,
    private val blikTransferSkeletonUseCase: NoArgUseCase<*>,
    private val permissionService: AppPermissionObserver,
    private val presentationFactory: AppComponent
) : BasePresentation(), TransferRequestContract {

    /**
     * Fixed title text served by getHeader; it is unrelated to the form's screen state that
     * getDomain yields.
     */
    val screenState: RichText = Translations.BlikTranslations.transferRequest.title
    /**
     * Stays null until getDomain's task has stored the fetched limit, so the Confirm branch may
     * read null here.
     */
    private var limit: BlikLimitsResponse.BlikTransferRequestLimit? = null
    private lateinit var form: BlikTransferRequestPresenter

    override fun getDomain() = GuardedTask {
        // Contacts permission is requested before the form data is loaded
        permissionService.fetchRequestState(AppPermission.PHONE_CONTACTS)

        // Inside this block, unqualified names such as limit, contact and details resolve against
        // the fetched context before the presenter's own members, hence the explicit this@
        // qualifier on the next line.
        with(blikTransferSkeletonUseCase.fetchData<BlikTransferRequestContext>()) {
            this@TransferRequestPresenter2.limit = limit
            // The field is assigned before this check, so a context without a limit leaves null
            // stored and then fails here with IllegalArgumentException, never building the form.
            val limitResponse = requireNotNull(limit)

            form = BlikTransferRequestPresenter(
                lifecycle = lifecycle,
                useCase = blikTransferSkeletonUseCase,
                phoneBook = contact,
                phoneNumberStatusRepository = phoneNumberStatusRepository,
                limit = limitResponse,
                screenState = details,
                permissionService = permissionService,
                blikRepository = blikRepository
            )

            // Resolves to the extension at the bottom of the file, so the task's result is the
            // form's own screenState property.
            form.getScreenState()
        }
    }

    /**
     * Only Confirm and Retry defer their form calls into a GuardedTask; SelectItem and Dismiss
     * call the form at once, while createPresenter runs.
     */
    override fun createPresenter(entity: Placeholder) = when (entity) {
        is TransferRequestAction.Confirm -> TransferRequestState.Presented(
            GuardedTask {
                // A null limit or a null per-package maximum passes null on to the picker factory.
                val maxLimit = limit?.maxContactLimitPerPackage
                val selectedNumbers = form.getRecipientPhoneNumbers()
                val recipientOptions = PhoneSelection.TransferRequestPicker.create(maxLimit, selectedNumbers)
                val pickerState = ModeParams(recipientOptions)
                // Picks come back through the file's updateRecipients extension, so choosing two
                // recipients hands the form two PhoneEntry.Normal entries.
                presentationFactory.createRecipientsMultiPicker(pickerState) { form.updateRecipients(it) }
            }
        )
        is TransferRequestAction.SelectItem -> {
            form.selectRecipient(entity.item)
            // The selection is applied before the state is returned, so the form already holds the
            // new recipient when the screen closes.
            TransferRequestState.Closed
        }
        is TransferRequestAction.Dismiss -> {
            form.resetRecipients()
            TransferRequestState.Closed
        }
        is TransferRequestAction.Retry -> {
            TransferRequestState.Success(
                GuardedTask {
                    // The request is submitted only when the task runs, and its result feeds the
                    // summary screen directly.
                    presentationFactory.createBlikTransferSummary(form.submitRequest())
                }
            )
        }
        is TransferRequestAction.Close -> TransferRequestState.Exit
        // Any other interaction falls back to the closed state
        else -> handleUnhandledInteraction(entity) { TransferRequestState.Closed }
    }

    /** The screen's title (TransferRequestView's header). */
    override fun getHeader(): RichText = screenState
}

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

/** The skeleton use case's result: the transfer request context BlikTransferRequestUseCase builds (the hub's blikTransferSkeletonUseCase). */
@Suppress("UNCHECKED_CAST")
private suspend fun <T> NoArgUseCase<*>.fetchData(): T = execute() as T

/** The request form under the names this presenter passes: the use case, the contacts, the limit and the account details. */
@Suppress("UNCHECKED_CAST")
private fun BlikTransferRequestPresenter(
    lifecycle: Lifecycle,
    useCase: NoArgUseCase<*>,
    phoneBook: PhoneContactList?,
    phoneNumberStatusRepository: RecipientStatusRepository,
    limit: BlikLimitsResponse.BlikTransferRequestLimit,
    screenState: BlikDetailsResponse,
    permissionService: AppPermissionObserver,
    blikRepository: BlikApiService,
) = BlikTransferRequestPresenter(
    lifecycle = lifecycle,
    blikTransferSkeletonUseCase = useCase as NoArgUseCase<BlikTransferRequestContext>,
    phoneContactList = phoneBook,
    phoneNumberStatusRepository = phoneNumberStatusRepository,
    limits = limit,
    details = screenState,
    permissionService = permissionService,
    blikRepository = blikRepository,
)

/**
 * Inside this extension, screenState is the form's member, not this file's title property of the
 * same name.
 */
private fun BlikTransferRequestPresenter.getScreenState() = screenState

/** The multi picker's picks: every recipient as a plain entry, as the transfer request picker wraps them (PhoneSelection.TransferRequestPicker). */
private fun BlikTransferRequestPresenter.updateRecipients(list: List<pl.dorlelor.square.app.common.domain.phone.PhoneRecipient>) =
    updateRecipients(list.map(PhoneSelection.PhoneEntry::Normal))
