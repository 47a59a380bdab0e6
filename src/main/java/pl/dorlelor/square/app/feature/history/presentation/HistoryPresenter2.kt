/*
 * Drives the transaction history screen: it keeps the current request, the cached skeleton and the
 * last fetched page, and builds child presentations from them. Each load fetches the skeleton
 * once, may reselect the filtered cards against it, then builds a HistoryList whose use case pages
 * transactions into list sections. The chains attached in onStack receive requestState and the
 * content model, and the search-field chain calls reload. Order matters: createFiltersPresentation
 * needs a loaded skeleton and createHistoryItemPresentation needs the callback that load sets, and
 * each throws if called before the first load completes.
 */
package pl.dorlelor.square.app.feature.history.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.domain.read
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.formatter.LengthTextFormatter
import pl.dorlelor.square.app.common.mapper.OfferBannerMapper
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.StatefulPresentation
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.HistoryAction
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.chain.FilteredHistoryChain
import pl.dorlelor.square.app.feature.history.presentation.chain.HistoryRequestChain
import pl.dorlelor.square.app.feature.history.presentation.chain.SearchFieldEmptyChain
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersView
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage
import pl.dorlelor.square.app.feature.history.presentation.pages.TransactionPosition
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.banners.BannerContent2
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class HistoryPresenter2(
    private val getHistorySkeletonUseCase: NoArgUseCase<*>,
    private val getHistoryUseCaseFactory: TransactionHistoryUseCaseFactory,
    private val presentationFactory: AppPresentationFactory2,
    private val dateTimeProvider: DateTimeProvider,
    private val offerRepository: ProposalHubRepository,
    private val title: RichText,
    private val filters: TransactionHistoryRequest.Filters?,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(), ActionPresentation by presentationRefresher, TransactionHistoryView {

    /**
     * Stays null until the first load, then holds that skeleton for the presenter's lifetime,
     * since load only fetches when it is null.
     */
    private val skeletonState = MutableStateFlow<GetHistorySkeletonResponse?>(null)
    /**
     * Holds the most recently fetched page and is exposed read-only to FilteredHistoryChain.
     */
    private val itemsState = MutableStateFlow<PaginatedUseCase.Page<TransactionHistory>?>(null)
    /**
     * Points to the newest HistoryList built by load, so item pages read that list's accumulated
     * pages.
     */
    private var callback: FormDataSource? = null

    /**
     * Starts with blockades hidden and the constructor filters; later changes write modified
     * copies, except the paginator, which the list assigns in place.
     */
    private val requestState = FlowFactory.createReadOnlyValue(
        TransactionHistoryRequest(showBlockades = false, filters = filters),
    )

    /**
     * Built once, so the clear-filter model reflects only the constructor filters.
     */
    private val content: TransactionListModel = run {
        val texts = Translations.TransactionHistoryTranslations.home

        TransactionListModel(
            sectionHeader = texts.sectionHeader(),
            filterButton = FlowFactory.createReadOnlyValue(TextAction(texts.filter())),
            filterTextInputModel = TextInputFactory.create(
                placeholder = texts.search(),
                textFormatting = LengthTextFormatter.INSTANCE,
            ),
            billingsButton = TextAction(texts.billings()),
            downloadTransactionSection = TransactionListModel.DownloadSection(
                headerText = texts.downloadTransactionList(),
                contentText = texts.downloadTransactionInfo(),
                button = TextAction(texts.downloadTransactionButtonText()),
            ),
            clearFilterButton = FlowFactory.createReadOnlyValue(HistoryFiltersMapper.toFilterModel(filters)),
        )
    }

    override fun getTitle() = title

    override fun getRequestState() = requestState

    override fun getContent() = content

    // When none of the selected cards is known to the skeleton, reselect matching cards from it.
    private fun filterCards(filters: TransactionHistoryRequest.Filters) {
        // Selected card ids are compared with skeleton card codes; if none match, the cards are
        // reselected by accountName instead. Example: selected ids {"A"}, skeleton codes {"X",
        // "Y"}, and card X has accountName "A", so cardIds becomes [card X].
        val cards = filters.cardIds.map { it.id }.toSet()
        val filteredCards = skeletonState.value?.products?.flatMap { it.cards }?.map { it.code }.orEmpty()
        // An empty card selection is left untouched.
        if (filters.cardIds.isNotEmpty() && filteredCards.intersect(cards).isEmpty()) {
            // Without a product selection every skeleton card is searched; otherwise only the
            // cards of the first selected product.
            val newCards = if (filters.productIds.isEmpty()) {
                skeletonState.value?.products?.flatMap { it.cards }
                    ?.filter { cards.contains(it.accountName) }
            } else {
                // When no skeleton product has the code of the first selected product, or the
                // skeleton is missing, no cards are found.
                skeletonState.value?.products?.firstOrNull { product ->
                    product.code == filters.productIds.first().code
                }?.cards?.filter { card ->
                    cards.contains(card.accountName)
                }
            }.orEmpty()
            // Can write an empty card list when no accountName matches.
            requestState.write(requestState.read().copy(filters = filters.copy(cardIds = newCards)))
        }
    }

    /**
     * Copies the search text into a new request, keeping every other field.
     */
    override fun reload() {
        requestState.write(
            requestState.read().copy(
                filterText = content.filterTextInputModel.valueText,
            ),
        )
    }

    /**
     * The three chains are attached to each scope passed here; the search-field chain triggers
     * reload.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        listOf(
            SearchFieldEmptyChain(content.filterTextInputModel) { reload() },
            HistoryRequestChain(requestState, content),
            FilteredHistoryChain(requestState, content, itemsState.asStateFlow()),
        ).forEach { it.attachScope(scope) }
    }

    /**
     * requireNotNull throws until a load has stored the skeleton.
     */
    override fun createFiltersPresentation(): HistoryFiltersView {
        return presentationFactory.createHistoryFiltersPresentation(
            requestState,
            requireNotNull(skeletonState.value),
            dateTimeProvider,
        )
    }

    /**
     * The PDF presentation receives the request as it is at this call.
     */
    override fun createPdfPresentation(): PdfView {
        val texts = Translations.PdfTranslations.reader
        return presentationFactory.createPdfReaderFromHistoryPresentation(
            requestState.read(),
            texts.transactionList,
        )
    }

    /**
     * Only OpenProposal actions become an event; every other entity maps to Empty.
     */
    override fun mapEntityAction(entity: Placeholder): HistoryEvent {
        return when (entity) {
            is HistoryAction.OpenProposal ->
                HistoryEvent.OpenProposal(
                    presentationFactory.createExternalPresentation(ExternalServicePresentationModel(entity.proposal)),
                )
            else -> HistoryEvent.Empty
        }
    }

    /**
     * Clears search text, filters and paginator and hides blockades, keeping any other request
     * fields.
     */
    override fun resetFilters() {
        val request = requestState.read()
        requestState.write(
            request.copy(
                filterText = null,
                showBlockades = false,
                filters = null,
                paginator = null,
            ),
        )
    }

    /**
     * The cast throws for anything other than a HistoryItem, and requireNotNull throws before load
     * has set the callback.
     */
    override fun createHistoryItemPresentation(entity: Placeholder): HistoryPage {
        val position = entity as Transaction.HistoryItem
        return presentationFactory.createTransactionHistoryPagesPresentation(
            TransactionPosition.PaginatedPosition(
                position,
                requireNotNull(callback),
            ),
        )
    }

    /**
     * Checks the constructor filters, not the current request, so later filter changes do not
     * affect the banner.
     */
    override fun createOfferBanner(): GuardedTask {
        return GuardedTask {
            if (filters?.productIds.isNullOrEmpty() && filters?.cardIds.isNullOrEmpty()) {
                // The banner is built only when the repository returns a proposal; otherwise the
                // task yields null.
                val proposalInfo = offerRepository.countOffers(OfferType.CREDIT_ON_TRANSACTION)
                proposalInfo.offerProposal?.let { proposal ->
                    OfferBannerMapper.toBanner(
                        proposal,
                        HistoryAction.OpenProposal(proposal),
                    )
                }
            } else {
                null
            }
        }
    }

    override fun createCardPresentation(entity: Placeholder): SpreadScreen {
        return presentationFactory.createSpreadPresentation(entity)
    }

    /**
     * Exactly one selected product is preselected; zero, several or no filters clear the
     * selection.
     */
    override fun createStatementsPresentation(): BillingsStatementsView {
        val selection = requestState.read().filters?.productIds

        return if (selection?.size == 1) {
            presentationFactory.createBillingsAndFeeStatementsPresentation(
                PurchaseSelection.PreselectedProduct(selection[0]), null,
            )
        } else {
            presentationFactory.createBillingsAndFeeStatementsPresentation(PurchaseSelection.ClearedSelection, null)
        }
    }

    /**
     * The skeleton is fetched and cast only on the first load; on that load its showBlockades
     * value is copied into the request.
     */
    override fun load(request: TransactionHistoryRequest): GuardedTask = GuardedTask {
        skeletonState.value = skeletonState.value ?: (getHistorySkeletonUseCase() as GetHistorySkeletonResponse).apply {
            requestState.write(requestState.read().copy(showBlockades = showBlockades))
        }

        // Card reselection uses the current request state rather than the request parameter.
        if (requestState.read().filters != null) {
            filterCards(requestState.read().filters!!)
        }

        val texts = Translations.TransactionHistoryTranslations.home

        // The empty-state text is picked from the parameter: no search text and no filters mean an
        // empty history, anything else means an empty search result.
        HistoryList(
            emptyItemsText = if (request.filterText.isNullOrEmpty() && request.filters == null) {
                texts.emptyHistory()
            } else {
                texts.emptyHistoryAfterSearch()
            },
        ).apply {
            // Set before the first page is fetched, so item pages always see this list.
            this@HistoryPresenter2.callback = this
            // Fetches the first page right away; the search field stays enabled on an empty result
            // when text was typed, so the user can still change it.
            formConfig.runSuspending()
            content.filterTextInputModel.isEnabled.write(
                items.read().isNotEmpty() || !requestState.read().filterText.isNullOrEmpty(),
            )
        }
    }

    inner class HistoryList(
        emptyItemsText: RichText,
    ) : EmptyStateSection(
        showMoreText = Translations.common.downloadMore,
        emptyItemsText = emptyItemsText,
    ),
        FormDataSource {

        private val allowEmpty = true

        /**
         * Grows by one entry per fetched page and is exposed as options.
         */
        private var historyPages: List<TransactionHistory> = emptyList()

        /**
         * The use case is created once from the request at construction, so later request changes
         * only take effect through a new HistoryList from load.
         */
        private val itemsUseCase: PaginatedUseCase<TransactionHistory> = requestState.read().let {
            getHistoryUseCaseFactory.createHistoryUseCase(
                it.filterText,
                filterForItems(it.filters),
                it.showBlockades,
            )
        }

        override val options: List<TransactionHistory> get() = historyPages

        private fun hasSingleProduct() = requestState.read().filters?.productIds?.size == 1

        /**
         * Each access builds a new task, and each run fetches the next page from the same use
         * case.
         */
        override val formConfig: GuardedTask
            get() = GuardedTask {
                itemsUseCase().let { page ->
                    historyPages = options + listOf(page.value)
                    itemsState.value = page
                    page.value.list.run {
                        // The offset is the count of items already shown, so new sections continue
                        // after them.
                        var newTransactions = TransactionSectionMapper.buildSections(
                            source = this,
                            currentDate = dateTimeProvider.date,
                            offset = items.read().size,
                            showBlockadeSection = true, // always true
                        )

                        // Later pages are merged into the existing list sections instead of
                        // replacing them.
                        if (items.read().isNotEmpty()) {
                            newTransactions = TransactionSectionMapper.mergeSections(items.read().filterIsInstance<TransactionListModel.ListSection>(), newTransactions)
                        }

                        // Download is enabled only when there are sections and exactly one product
                        // is selected.
                        content.downloadTransactionSection.button.isEnabled.write(
                            newTransactions.isNotEmpty() && hasSingleProduct(),
                        )

                        items.write(newTransactions)
                        // Receives whether the page reports a next one.
                        formSettings.write(page.hasNext)

                        // Assigned directly on the current request object rather than through
                        // write; resetFilters sets it back to null.
                        requestState.read().paginator = page.paginator
                        newTransactions
                    }
                }
            }

        // With no card and no product selected, the history covers all products and cards of the skeleton.
        private fun filterForItems(filters: TransactionHistoryRequest.Filters?): TransactionHistoryRequest.Filters? {
            // With a skeleton and no card or product selection, the request widens to every
            // skeleton product and all their cards. Example: filters with no ids become a copy
            // listing all products and cards, and null filters become new Filters with the same
            // lists.
            if (skeletonState.value != null &&
                filters?.cardIds.isNullOrEmpty() &&
                filters?.productIds.isNullOrEmpty()
            ) {
                return requireNotNull(skeletonState.value).products.run {
                    filters?.copy(
                        productIds = this,
                        cardIds = flatMap { it.cards },
                    ) ?: TransactionHistoryRequest.Filters(
                        productIds = this,
                        cardIds = flatMap { it.cards },
                    )
                }
            }
            // Without a skeleton, or with any card or product selected, the filters pass through
            // unchanged.
            return filters
        }
    }
}
