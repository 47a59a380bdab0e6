package pl.dorlelor.square.app.feature.giftCards.repository

import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardBuyRequest
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryListRequest
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryListResponse
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsListResponse

/**
 * This extends the check repository, so implementations must also provide checkGiftCard.
 */
interface GiftCardRepository : GiftCardCheckRepository {

    /**
     * Like checkGiftCard, every method here is a suspend function that takes the continuation
     * last.
     */
    suspend fun fetchSegment(segment: UserSegment?): GiftCardsCategoryListResponse

    suspend fun fetchConfig(): GiftCardsListResponse

    suspend fun fetchHistory(request: GiftCardsHistoryListRequest?): GiftCardsHistoryList

    suspend fun buyGiftCard(request: GiftCardBuyRequest?): ConfirmationResult

    suspend fun fetchTerms(): Boolean
}

