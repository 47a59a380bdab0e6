/*
 * Drives the transfer request details screen: it loads one sent request, keeps it, and turns user
 * interactions into navigation results. getDomain first resolves a request identifier, either
 * directly or by marking a push notification as read and reading its metadata. It then fetches the
 * details, stores them in the details field and maps them to the screen state. createPresenter
 * later reads that stored id to build cancel and remind operations, each wrapped in a GuardedTask
 * that posts an event bus event and runs the operation through the postprocessed use case. Until
 * getDomain has stored details with an id, those two actions yield CloseDetails instead.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.RequestP2prDetailsResponse
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepository
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.feature.notifications.repository.NotificationHistoryRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * authorizationResultFactory builds a mapper per FeatureAction, so each operation's use case
 * result is mapped by a mapper made for that same action.
 */
class TransferRequestDetailsPresenter(
    private val params: TransferRequestIdentifier,
    private val blikRepository: BlikApiService,
    private val transactionsRepository: TransactionHistoryRepository,
    private val presentationFactory: AppPresentationFactory2,
    private val authorizationResultFactory: (action: FeatureAction) -> ProcessResultMapper,
    private val notificationsRepository: NotificationHistoryRepository,
    private val eventRepository: EventBus,
    private val refresher: RefreshListener,
    private val executeOperationUseCase: PostprocessedUseCase
) : BasePresentation(), ActionPresentation, TransferRequestDetailsScreen {

    /**
     * Set only by getDomain and null until the first load succeeds, which makes createConfirmState
     * and createRejectState fall back to CloseDetails.
     */
    private var details: RequestP2prDetailsResponse? = null

    /**
     * Read once when the presenter is created; getHeader returns this same value every time.
     */
    private val title: RichText = Translations.BlikTranslations.transferRequestDetails.header()

    /**
     * Wraps each raw id string in a ReceiverId and keeps the order; an empty list gives an empty
     * list.
     */
    private fun toReceiverIds(list: List<String>) =
        list.map { BlikSentTransferRequestDetailsActionRequest.ReceiverId(it) }

    /**
     * Builds the cancel flow for the chosen recipients: it posts a TransferDetails event, sends
     * cancelSentTransfer with the recipient ids as the step before confirmation, and maps the
     * outcome for a CancelSent action. Inside the task, the local details and action shadow the
     * field and the parameter. The recipient ids are read before the local action is declared, so
     * they still come from the parameter.
     */
    private fun createConfirmState(action: TransferRequestAction.RecipientsAction) = details?.id?.let { requestId ->
        TransferRequestNavigation.PerformAction(
            GuardedTask(
                onBeforeTask = {
                    eventRepository.post(EventBusEvent.TransferEvent.TransferDetails(requestId))
                },
                task = {
                    val details = BlikSentTransferRequestDetailsActionRequest(
                        toReceiverIds(action.recipientIds)
                    )

                    val action = FeatureAction.BlikAction.TransferRequestAction.CancelSent(requestId)

                    val result = ExecuteOperationUseCaseParams(
                        action,
                        onBeforeConfirmationFlow = {
                            blikRepository.cancelSentTransfer(
                                requestId,
                                details
                            )
                        }
                    )
                        .let {
                            executeOperationUseCase.execute(it)
                        }

                    authorizationResultFactory(action)
                        .mapResult(result)
                }
            )
        )
    } ?: TransferRequestNavigation.CloseDetails

    /**
     * Builds the remind flow: it posts a TransferReceiptRequested event, then runs a RepeatSent
     * operation carrying the request id, the recipient body and the phone numbers, with
     * remindSentTransfer as the step before confirmation. The same recipient body goes to both the
     * operation and the repository call.
     */
    private fun createRejectState(action: TransferRequestAction.RecipientsAndPhones) = details?.id?.let { requestId ->
        TransferRequestNavigation.PerformAction(
            GuardedTask(
                onBeforeTask = {
                    eventRepository.post(EventBusEvent.TransferEvent.TransferReceiptRequested(requestId))
                },
                task = {
                    val details = BlikSentTransferRequestDetailsActionRequest(
                        toReceiverIds(action.recipientIds)
                    )

                    val operation = FeatureAction.BlikAction.TransferRequestAction.RepeatSent(
                        requestId,
                        details,
                        action.phoneNumbers
                    )

                    ExecuteOperationUseCaseParams(
                        operation,
                        onBeforeConfirmationFlow = {
                            blikRepository.remindSentTransfer(
                                requestId,
                                details
                            )
                        }
                    )
                        .let {
                            // The result is mapped by a mapper created for this same RepeatSent
                            // operation, as in the cancel flow.
                            executeOperationUseCase.execute(it)
                        }
                        .let(authorizationResultFactory(operation)::mapResult)
                }
            )
        )
    } ?: TransferRequestNavigation.CloseDetails

    /**
     * Picks the navigation by the interaction's type. Anything other than the three transfer
     * request actions goes to InteractionUtils with IdleStateProvider, and that result is cast to
     * TransferRequestNavigation.
     */
    override fun createPresenter(entity: Placeholder): TransferRequestNavigation {
        return when (entity) {
            is TransferRequestAction.RecipientsAction -> {
                createConfirmState(entity)
            }

            is TransferRequestAction.RecipientsAndPhones -> {
                createRejectState(entity)
            }

            is TransferRequestAction.TransactionAction -> {
                // Opening a transaction needs no loaded details: the task fetches the transaction
                // by its id and builds its details presentation.
                TransferRequestNavigation.OpenTransactionDetails(
                    GuardedTask(
                        task = {
                            transactionsRepository.getTransaction(entity.transactionId)
                                .let { presentationFactory.createTransactionDetailsPresentation(it) }
                        }
                    )
                )
            }

            else -> InteractionUtils.handleUnhandledInteraction(entity, IdleStateProvider) as TransferRequestNavigation
        }
    }

    override fun getHeader(): RichText = title

    /**
     * The fetched details are stored before mapping, so the action builders can read their id once
     * this task has run; a failed fetch leaves the previous value in place.
     */
    override fun getDomain() = GuardedTask(
        task = {
            when (params) {
                is TransferRequestIdentifier.ByRequestId -> {
                    params.requestId
                }

                is TransferRequestIdentifier.ByPushId -> {
                    // markAsRead runs before the metadata check, so the notification is marked
                    // read even when the check fails. Because as? turns metadata of any other type
                    // than NotificationMeta.MobileP2PR into null, requireNotNull then throws
                    // IllegalArgumentException.
                    val details = requireNotNull(
                        params.pushId
                            .let { notificationsRepository.markAsRead(it) }
                            .meta as? NotificationMeta.MobileP2PR
                    )

                    // When the metadata has no requestId, its accountName is the identifier passed
                    // to getTransferDetails.
                    details.requestId ?: details.accountName
                }
            }
                .let { blikRepository.getTransferDetails(it) }
                .also { details = it }
                .let(DetailsStateMapper::createState)
        }
    )

    /**
     * Refresh state comes straight from the injected RefreshListener; this presenter keeps none of
     * its own.
     */
    override fun getDomainResult() = refresher.getRefreshState()
}
