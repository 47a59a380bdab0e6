/*
 * Loads one received transfer request and routes the user's choice on it. getState returns a
 * GuardedTask that fetches the contacts and resolves the transfer id from the entry params,
 * marking a push notification read on the way. The task then fetches the transfer status and
 * builds the form, whose state becomes the screen state. The task also fills the form and detail
 * fields, which createRouter reads, so routing depends on that task having run. An expiry result
 * is written into the private holder returned by getRequest, while the domain result and the
 * ActionPresentation calls come from the refresher.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.DisconnectedEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.form.ReceivedTransferDetailPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonSource
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.contacts.repository.ContactsRepository
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.feature.notifications.repository.NotificationHistoryRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class ReceivedDetailPresentation(
    private val presentationFactory: AppComponent,
    private val blikRepository: BlikApiService,
    private val contactsRepository: ContactsRepository,
    private val notificationsRepository: NotificationHistoryRepository,
    private val eventEmitUseCase: EventPublishUseCase,
    private val params: ReceivedDetailParams,
    private val refresher: RefreshListener,
) : BasePresentation(), ReceivedRequestDetailView, ActionPresentation by refresher, ProcessResultActionHandler {

    private val richText: RichText = Translations.blik.transferRequest().detailTitle()
    override fun getRequest(): ReadOnlyStateHolder<*> = state
    /**
     * Starts empty; getState writes to it only on the expired path, with a ShowResult action.
     */
    private val state: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

    override fun getDomainResult() = refresher.domainResult

    /**
     * Both are lateinit and set inside getState; reading either one before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: ReceivedTransferDetailPresenter
    private lateinit var detail: BlikReceivedTransferDetailsResponse

    override fun getState(): GuardedTask = GuardedTask {
        // Contacts are fetched before anything else, but they reach the form only on the
        // non-expired path.
        val contacts = contactsRepository.fetchContacts()

        val (transferId, unlock) = when (params) {
            is ReceivedDetailParams.ByPushId -> {
                val notification = notificationsRepository.markAsRead(params.pushId)
                // The meta must be the MobileP2PR kind; for any other kind or a null meta, as?
                // gives null, so requireNotNull throws IllegalArgumentException and the task
                // fails.
                val meta = requireNotNull(notification.meta as? NotificationMeta.MobileP2PR)

                // For push entry, the request's id is what gets passed to getTransferStatus; without it,
                // meta.accountName is.
                (meta.requestId ?: meta.accountName) to params.hideRetryButton
            }
            is ReceivedDetailParams.AttachReference -> {
                params.transferId to params.hideRetryButton
            }
        }

        // Kept in a field so that createRouter's Close branch can pass it to the reject-reason
        // screen.
        detail = blikRepository.getTransferStatus(transferId)

        // An expired request shows the result screen and aborts loading.
        if (detail.status == TransferRequestStatus.TIMEOUT) {
            state.writeCurrent(
                ReceivedDetailAction.ShowResult(
                    presentationFactory.createAuthorizationPresentation(
                        action = FeatureAction.BlikAction.TransferRequestAction.Retry,
                        task = ConfirmationResult.CompletedResult(Unit),
                    )
                )
            )
            // After the result screen is written, a DisconnectedEvent is published and
            // PresentationException ends the task, so on this path the form is never built.
            eventEmitUseCase.publish(DisconnectedEvent)
            throw PresentationException()
        }

        form = ReceivedTransferDetailPresenter(
            lifecycle = lifecycle,
            details = detail,
            contacts = contacts,
            transferRepository = blikRepository,
            hideRetryButton = unlock
        )

        // The task's result is the form's state, so the screen shows what the form holds.
        form.state
    }

    override fun getToolbar(): RichText = richText
    /**
     * Maps a tapped entry to the next action. For Back, form is read only when the confirm task
     * runs, and that task loads the form's summary and builds the accept-summary screen from it.
     * For Close, detail is read at once to build the reject-reason screen. Any other entry goes
     * through handleUnhandledInteraction, with Close as the fallback action.
     */
    override fun createRouter(entity: Placeholder): ReceivedDetailAction {
        return when (entity) {
            ReceivedDetailItem.Back -> {
                ReceivedDetailAction.Confirm(
                    result = GuardedTask {
                        val summary = form.loadSummary()
                        presentationFactory.createBlikAcceptSummary(summary)
                    }
                )
            }
            ReceivedDetailItem.Close -> {
                ReceivedDetailAction.Reject(
                    presentation = presentationFactory.newRejectReasonPresenter(
                        source = RejectReasonSource.DetailsSource(detail),
                    )
                )
            }
            else -> handleUnhandledInteraction(entity) { ReceivedDetailAction.Close }
        }
    }
}

// The detail screen's title under the chain it reads (Translations.blik.transferRequest().detailTitle()):
// the received request details' own title ("Szczegóły otrzymanej prośby").
private val Translations.blik get() = ReceivedDetailTexts

/**
 * Lets the title lookup read as a chain: transferRequest returns this same object, and detailTitle
 * returns the title of the received request details from the translations.
 */
private object ReceivedDetailTexts {
    fun transferRequest() = this
    fun detailTitle(): RichText = Translations.BlikTranslations.receivedTransferRequestDetails.title
}

// The result screen under the argument names this presentation passes.
private fun AppComponent.createAuthorizationPresentation(action: FeatureAction, task: ConfirmationResult.CompletedResult): ProcessResultPresenter =
    createAuthorizationPresentation(action, task)

// The state holder is typed by its star projection; the actions written to it are ReceivedDetailAction.
@Suppress("UNCHECKED_CAST")
private fun ReadOnlyStateHolder<*>.writeCurrent(value: ReceivedDetailAction) = (this as ReadOnlyStateHolder<Any?>).writeCurrent(value)

// The form under the argument names this presentation passes: the fetched contacts are the phone
// contact list, and the hide-retry flag is the one the form hands on to the accept summary.
private fun ReceivedTransferDetailPresenter(
    lifecycle: Lifecycle,
    details: BlikReceivedTransferDetailsResponse,
    contacts: Any?,
    transferRepository: BlikApiService,
    hideRetryButton: Boolean,
) = ReceivedTransferDetailPresenter(lifecycle, details, transferRepository, contacts as PhoneContactList, hideRetryButton)
