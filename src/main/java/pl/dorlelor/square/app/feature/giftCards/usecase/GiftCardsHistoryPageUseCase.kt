/*
 * Fetches gift-card history one page at a time, ten items per page, reusing a fixed base request.
 */
package pl.dorlelor.square.app.feature.giftCards.usecase

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryListRequest
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository

class GiftCardsHistoryPageUseCase(
    private val request: GiftCardsHistoryListRequest,
    private val repository: GiftCardRepository,
) : PaginatedUseCase<GiftCardsHistoryList>(pageSize = 10) {

    /**
     * Each page call copies the request with only the paginator replaced, which leaves the stored
     * request as it was.
     */
    override suspend fun loadPage(paginator: Paginator) =
        repository.fetchHistory(request.copy(paginator = paginator))
}
