/*
 * Presents one scheduled future transfer. When the presenter is created, it maps the user, the
 * transfer and the context into the details screen once. After that, it turns each screen
 * interaction into a PaymentDetailsAction for the view. A call interaction becomes a dial action,
 * and the delete option becomes a confirmation dialog that carries a deferred cancel task.
 * Anything else goes to the shared unhandled-interaction handler, with Idle as the fallback.
 * Nothing is cancelled until the dialog's task runs; it then executes the cancel through the use
 * case and maps the outcome.
 */
package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.communication.call.CallAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetails
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetailsScreen
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.PaymentDetailsAction
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper.TransferDetailsMapper
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferDraftRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/** The screens' name for the details presentation. */
typealias FutureTransferDetailsView = FutureTransferDetailsScreen

/**
 * The transfer is fixed for the presenter's life, and its id is what the delete task cancels. The
 * user and the current context are used only to build the details.
 */
class FutureTransferDetailsPresenter(
    user: UserProfile,
    private val futureTransfer: ScheduledTransactionsResponse.TransferFuture,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val deleteFutureTransferUseCase: PostprocessedUseCase,
    private val transferFutureRepository: TransferDraftRepository,
    currentContext: Context
) : BasePresentation(), FutureTransferDetailsScreen {

    private val title: RichText = Translations.FutureTransferTranslations.screen.title

    /**
     * Computed once when the presenter is created, so later changes to the user or context show
     * only after a new presenter is built.
     */
    private val details: FutureTransferDetails = TransferDetailsMapper
        .create(user, futureTransfer, currentContext)

    /**
     * Branches are checked in order. A CallAction.DialPhoneNumber is matched by type and its
     * number is copied, so an interaction carrying 123456789 yields DialPhoneNumber with
     * 123456789.
     */
    override fun createPresenter(screenAction: Placeholder): PaymentDetailsAction = when (screenAction) {
        is CallAction.DialPhoneNumber -> PaymentDetailsAction
            .DialPhoneNumber(phoneNumber = screenAction.phoneNumber)

        // Matches the idle action object by equality. FutureTransferAction.Type.DELETE returns
        // this same object, so choosing the delete option lands here and builds a fresh dialog
        // each time.
        FutureTransferAction.IdleAction -> createDeleteDialog()

        else -> InteractionUtils
            .handleUnhandledInteraction(screenAction) { PaymentDetailsAction.Idle }
    }

    // Confirmation dialog whose action cancels the scheduled transfer after authorization
    private fun createDeleteDialog() = PaymentDetailsAction
        .ShowDeleteDialog(
            dialog = DialogPresentation(
                title = Translations.FutureTransferTranslations.screen.deleteDialog.title,
                text = Translations.FutureTransferTranslations.screen.deleteDialog.text,
                positiveButton = TextAction(text = Translations.FutureTransferTranslations.screen.deleteDialog.positive),
                negativeButton = TextAction(text = Translations.FutureTransferTranslations.screen.deleteDialog.negative)
            ),
            deleteAction = GuardedTask {
                // Runs only when the guarded task is invoked. At that moment the mapper is fetched
                // from the supplier, and the use case executes a Cancel operation whose body asks
                // the repository to cancel this transfer's id. The use case's result is then
                // mapped by that mapper.
                authorizationResultFactory.get().mapResult(
                    result = deleteFutureTransferUseCase.execute(
                        ExecuteOperationUseCaseParams(
                            operationType = FeatureAction.CancelAction.Cancel,
                            operation = { transferFutureRepository.cancelWaitingTransfer(futureTransfer.id) as ConfirmationResult }
                        )
                    )
                )
            }
        )

    /**
     * Returns the same details instance, built at construction, on every call.
     */
    override fun getSummaryScreen() = details
}
