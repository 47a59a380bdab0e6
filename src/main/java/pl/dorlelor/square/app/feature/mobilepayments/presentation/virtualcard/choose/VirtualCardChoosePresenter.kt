/*
 * Presenter for the virtual card choice screen, driving ChooseCoordinator and answering the
 * actions the screen's buttons carry. getStrings loads the agreement and the product list at the
 * same time from sources picked by the card type, builds a ChooseCoordinator from them, keeps it
 * in loader and returns its presentation. createPresenter maps each VirtualCardChoice to the next
 * VirtualCardState. Submit reads loader, so getStrings must have finished before a submit is
 * handled.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.MobilePaymentsPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.repository.AgreementRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.VirtualCardState
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.widget.ActionEntity
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The card type picks the agreement type and the product call, and it is passed on to the summary;
 * offerProposal is only passed through to the summary on submit.
 */
class VirtualCardChoosePresenter(
    private val virtualCardPickerType: CardType,
    private val productsListing: BillingsAndFeeStatementsApi,
    private val agreementsRepo: AgreementRepository,
    private val offerProposal: OfferProposal,
    private val presentationFactory: AppPresentationFactory2,
) : BasePresentation(), VirtualCardChooseScreen {
    /**
     * Null until getStrings has built the coordinator; only the Submit branch reads it, to build
     * the chosen selection.
     */
    private var loader: ChooseCoordinator? = null
    private val title = Translations.MobilePaymentsTranslations.virtualCardChoice.title

    override fun getHeader(): RichText = title

    /**
     * Dismiss goes back to the mobile payments list, Submit to the summary and ViewAgreement to a
     * PDF reader; any other entity gives EmptyState.
     */
    override fun createPresenter(entity: ActionEntity): VirtualCardState {
        return when (entity) {
            VirtualCardChoice.Dismiss ->
                VirtualCardState.ListState(presentationFactory.createMobilePaymentsListPresentation())

            is VirtualCardChoice.Submit -> VirtualCardState.SingleState(GuardedTask {
                // The summary is created inside the GuardedTask, so the selection is built only
                // when that task runs; requireNotNull throws there if loader is still null or
                // buildSelection returns null.
                presentationFactory.createVirtualCardSummaryPresentation(
                    selection = requireNotNull(loader?.buildSelection()),
                    pickerType = virtualCardPickerType,
                    offerProposal = offerProposal,
                )
            })

            is VirtualCardChoice.ViewAgreement -> VirtualCardState.PdfState(
                presentationFactory.createPdfReaderFromDataPresentation(
                    file = entity.agreementFile,
                )
            )

            else -> VirtualCardState.EmptyState
        }
    }

    /**
     * The agreement list and the products come back as one pair and are destructured into
     * agreements and products.
     */
    override fun getStrings() = GuardedTask {
        // coroutineScope returns only after both async calls finish; if either one fails, the
        // other is cancelled and the failure leaves this task.
        val (agreements, products) = coroutineScope {
            when (virtualCardPickerType) {
                // Credit card: the virtual credit card agreement, with products from
                // loadDocuments.
                CardType.CREDIT_CARD -> {
                    val agreement = async {
                        agreementsRepo.loadAgreement(AgreementType.VIRTUAL_CREDIT_CARD)
                    }

                    val products = async {
                        productsListing.loadDocuments().products
                    }

                    agreement.await() to products.await()
                }

                // Debit card: the virtual debit card agreement, with products from loadProfile
                // instead.
                CardType.DEBIT_CARD -> {
                    val agreement = async {
                        agreementsRepo.loadAgreement(AgreementType.VIRTUAL_DEBIT_CARD)
                    }

                    val products = async {
                        productsListing.loadProfile().products
                    }

                    agreement.await() to products.await()
                }
            }
        }

        val coordinator = ChooseCoordinator(
            lifecycleOwner = lifecycle.owner(),
            products = products,
            agreement = agreements,
            pickerType = virtualCardPickerType,
        )
        // Stored so that a later Submit can ask this same coordinator for the selection.
        loader = coordinator

        // The task's result is the coordinator's presentation.
        coordinator.presentation
    }
}

/** The scope owning the coordinator's collectors: the stack scope, as Lifecycle's other scope aliases give. */
private fun Lifecycle.owner(): ChangeNotifier = onStack

/** The factory's methods (Java) in the forms this presenter calls: the list without a state holder (its default is null). */
private fun MobilePaymentsPresentationFactory.createMobilePaymentsListPresentation() = createMobilePaymentsListPresentation(null)

private fun MobilePaymentsPresentationFactory.createVirtualCardSummaryPresentation(
    selection: VirtualCardProductSummary,
    pickerType: CardType,
    offerProposal: OfferProposal,
) = createVirtualCardSummaryPresentation(selection, pickerType, offerProposal)

private fun PdfPresentationFactory.createPdfReaderFromDataPresentation(file: DocumentFileData) =
    createPdfReaderFromDataPresentation(file)

/**
 * The coordinator under the argument names this presenter passes. The agreement is taken as Any? only so that this
 * function's signature differs from the constructor's (the repository hands back an AgreementList).
 */
private fun ChooseCoordinator(
    lifecycleOwner: ChangeNotifier,
    products: List<BaseProduct>,
    agreement: Any?,
    pickerType: CardType,
) = ChooseCoordinator(lifecycleOwner, products, agreement as AgreementList, pickerType)
