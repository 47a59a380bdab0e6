/*
 * Shows the latest transaction history with an optional credit-offer banner, and turns taps into
 * events, item pages and spread screens through the presentation factory. The task from
 * observeState runs the use case, stores the returned list in items, then builds the section with
 * the banner. createItemPage later reads that same stored list, so it only sees the full list once
 * the task has run. The get methods at the end forward to the member functions above.
 */
package pl.dorlelor.square.app.feature.history.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.mapper.OfferBannerMapper
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.history.HistoryAction
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.mapper.LastOperationsMapper
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage
import pl.dorlelor.square.app.feature.history.presentation.pages.TransactionPosition
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.banners.BannerContent2
import pl.dorlelor.square.lib.DateTimeProvider

class TransactionHistoryPresenter(
    private val timeProvider: DateTimeProvider,
    private val transactionHistoryUseCase: ParamSuspendUseCase<HistoryFilter, *>,
    private val params: HistoryFilter,
    private val filters: TransactionHistoryRequest.Filters? = null,
    private val historyOperationTitle: RichText,
    private val offerRepository: ProposalHubRepository,
    private val presentationFactory: AppPresentationFactory2,
) : HistoryPresenter {

    /**
     * Holds the last list loaded by observeState. It stays empty until that task runs, and each
     * run replaces it.
     */
    private var items: List<Transaction.HistoryItem> = emptyList()

    /**
     * Only an OpenProposal action becomes an event, wrapping its proposal in an external-service
     * presentation. Any other placeholder gives HistoryEvent.Empty.
     */
    override fun mapEntity(entity: Placeholder): HistoryEvent = when (entity) {
        is HistoryAction.OpenProposal -> HistoryEvent.OpenProposal(
            presentationFactory.createExternalPresentation(
                ExternalServicePresentationModel(entity.proposal)
            )
        )
        else -> HistoryEvent.Empty
    }

    override fun createItemPage(transactionId: Placeholder): HistoryPage {
        // The placeholder must be a HistoryItem or this cast throws ClassCastException. The page
        // opens on that item within the whole stored list.
        val item = transactionId as Transaction.HistoryItem
        return presentationFactory.createTransactionHistoryPagesPresentation(
            TransactionPosition.ListPosition(
                initialItem = item,
                items = items,
            )
        )
    }

    override fun createCardSpread(entity: Placeholder): SpreadScreen {
        return presentationFactory.createCardSpread(entity)
    }

    /**
     * Passes the constructor's filters, which may be null, to the factory's history view.
     */
    override fun createSpreadFactory(): TransactionHistoryView =
        presentationFactory.createTransactionHistory(filters)

    override fun observeState(): GuardedTask {
        return GuardedTask {
            // This cast checks only that the result is a List, because element types are erased. A
            // list holding other types fails later, where an item is read.
            items = transactionHistoryUseCase.execute(params) as List<Transaction.HistoryItem>
            // The banner lookup runs inside the same task after the list is stored, so building
            // the section waits for it.
            LastOperationsMapper.toSection(
                source = items,
                currentDate = timeProvider.date,
                sectionTitle = historyOperationTitle,
                banner = loadOfferBanner(),
            )
        }
    }

    private suspend fun loadOfferBanner(): BannerContent2? {
        // Offers are queried only for the default filter, or for an account filter whose account
        // type is ROR. Both branches ask for CREDIT_ON_TRANSACTION, and every other filter gets no
        // banner.
        val proposal = when {
            params is HistoryFilter.DefaultFilter ->
                offerRepository.countOffers(OfferType.CREDIT_ON_TRANSACTION).offerProposal

            params is HistoryFilter.AccountFilter && params.account.type == Account.Type.ROR ->
                offerRepository.countOffers(OfferType.CREDIT_ON_TRANSACTION).offerProposal

            else -> null
        }

        // A null proposal, from the else branch or from the repository, yields no banner.
        // Otherwise the banner's action carries this same proposal, which mapEntity turns into an
        // OpenProposal event.
        return proposal?.let {
            OfferBannerMapper.toBanner(
                source = it,
                action = HistoryAction.OpenProposal(it),
            )
        }
    }

    // HistoryPresenter's getters, answered by the members above.
    override fun getEvent(placeholder: Placeholder) = mapEntity(placeholder)

    override fun getPage(placeholder: Placeholder) = createItemPage(placeholder)

    override fun getSpreadScreen(placeholder: Placeholder) = createCardSpread(placeholder)

    override fun getView() = createSpreadFactory()

    override fun getTask() = observeState()

    /** This presenter always loads its list, so its history is on; no screen reads the flag. */
    override fun isEnabled() = true
}

// The banner mapper under the argument names this presenter passes (source, action).
private fun OfferBannerMapper.toBanner(source: OfferProposal, action: Placeholder) =
    toBanner(proposal = source, interaction = action)
