/*
 * Loads one transaction history item and routes the user's actions on it to the next screens. The
 * load task resolves the item from the params, caches it in a field and maps it through
 * DetailsMapper. handleEntity then turns each DetailsEntity into a DetailsDestination: recipient
 * and transfer entities get new presenters from the AppComponent, and phone entities go through
 * the BLIK flow first. The PDF branch reads the cached item, so the load task must have run before
 * an EmptyEntity is handled.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.BlikFlow
import pl.dorlelor.square.app.feature.blik.BlikFlow.Action.PhoneTransferAction
import pl.dorlelor.square.app.feature.blik.BlikScreenResolver.BlikScreen.ActivationEncouragementScreen
import pl.dorlelor.square.app.feature.blik.BlikScreenResolver.BlikScreen.ExtendedAgreementScreen
import pl.dorlelor.square.app.feature.blik.BlikScreenResolver.BlikScreen.FeatureScreen.PhoneTransferScreen
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsDestination.AddRecipientDestination
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsDestination.EmptyDestination
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsDestination.EncourageDestination
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsDestination.PdfDestination
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsDestination.ProcessAgreementDestination
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsDestination.TransferMainDestination
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsEntity.EmptyEntity
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsEntity.PhoneEntity
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsEntity.RecipientEntity
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsEntity.TransferEntity
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepository
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class HistoryDetailsPresenter(
    private val params: DetailsParams,
    private val transactionsRepository: TransactionHistoryRepository,
    private val presentationFactory: AppComponent,
    private val blikProcessFactory: BlikFlow
) : BasePresentation(), TransactionDetailsView {


    /**
     * Assigned only inside the load task's block; reading it earlier throws
     * UninitializedPropertyAccessException, and createPdfPresentation reads it.
     */
    private lateinit var transactionDetails: Transaction.HistoryItem

    /**
     * A fixed translated title that does not depend on the loaded transaction.
     */
    val state: RichText =
        Translations.TransactionHistoryTranslations.history.details.screenTitle

    override fun loadDetailsState() =
        GuardedTask {
            // The when over the sealed params needs no else. The item path does no I/O, while the
            // id path suspends on the repository. The qualified this is needed because the local
            // val shadows the field of the same name.
            val transactionDetails = when (val details = params) {
                is DetailsParams.DetailsItemParams -> details.model
                is DetailsParams.DetailsIdParams -> transactionsRepository.getTransactionDetails(details.id)
            }.also { this@HistoryDetailsPresenter.transactionDetails = it }

            // The mapped details are the task's result; the cached item stays behind for later
            // actions.
            DetailsMapper.mapDetails(transactionDetails)
        }

    /** The view's title, task and destinations are the presenter's [state], [loadDetailsState] and [handleEntity]. */
    override fun getTitle(): RichText = state

    /**
     * Each call builds a fresh GuardedTask, so running it again resolves the item again and, for
     * id params, fetches it again.
     */
    override fun getTask(): GuardedTask = loadDetailsState()

    override fun getDestination(placeholder: Placeholder): DetailsDestination = handleEntity(placeholder)

    /**
     * The argument is typed as Placeholder, so only the four DetailsEntity subclasses are routed.
     * Any other value goes to handleUnhandledInteraction, with EmptyDestination as the fallback it
     * is given.
     */
    override fun handleEntity(entity: Placeholder): DetailsDestination = when (entity) {
        is EmptyEntity -> PdfDestination(createPdfPresentation())
        is RecipientEntity -> AddRecipientDestination(presentationFactory.createRecipientAdd(entity.entryModel))
        is TransferEntity -> TransferMainDestination(presentationFactory.createTransfersMain(entity.entryModel))
        is PhoneEntity -> mapPhoneBlik(entity.entryModel)
        else -> handleUnhandledInteraction(entity) { EmptyDestination }
    }

    /**
     * Builds a TRANSFER file request for the single cached item, tagging it with the item's
     * product id as the code of an anonymous CodedValue.
     */
    private fun createPdfPresentation() = presentationFactory.createFilePdfPresentation(
        FileRequest(
            type = FileRequest.FileRequestType.TRANSFER,
            files = listOf(transactionDetails),
            underlyingProduct = object : CodedValue {
                // A property initializer, so idProduct is read once, when the request object is
                // built.
                override val code: String = transactionDetails.idProduct
            }
        )
    )

    /**
     * Sends the prefill into the BLIK flow as a PhoneTransferAction and routes whichever screen it
     * resolves to. The agreement and encouragement screens bring their own presentation, while the
     * phone transfer screen's transferAction gets a new transfers-main presenter.
     */
    private fun mapPhoneBlik(recipientPrefill: RecipientPrefill): DetailsDestination {

        return when (val screen = blikProcessFactory
            .handle(PhoneTransferAction(recipientPrefill))
            .resolve()
        ) {
            is ExtendedAgreementScreen -> ProcessAgreementDestination(screen.presentation)
            is PhoneTransferScreen -> TransferMainDestination(presentationFactory.createTransfersMain(screen.transferAction))
            is ActivationEncouragementScreen -> EncourageDestination(screen.presentation)

            else -> {
                // Any other resolved screen is logged at debug level and yields EmptyDestination.
                SquareLogger.debug("Incorrect BlikProcessResultDestination. The $screen is not handled in the $this")
                DetailsDestination.EmptyDestination
            }
        }
    }
}

/** One entry's details, fetched by its id. */
private suspend fun TransactionHistoryRepository.getTransactionDetails(transactionId: String) =
    fetchTransactionDetails(transactionId)
