/*
 * Loads the gift-card categories for a user segment and fills each category with the card models
 * taken from the repository's config.
 */
package pl.dorlelor.square.app.feature.giftCards.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryListResponse
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment

class GiftCardsCategoriesUseCase(
    private val repository: GiftCardRepository,
): ParamSuspendUseCase<UserSegment, GiftCardsCategoryListResponse> {
    override suspend fun execute(param: UserSegment): GiftCardsCategoryListResponse
        = loadCategories(param)

    /**
     * The segment and config fetches run one after the other. Cards are indexed by id, so if two
     * cards share an id, the last one wins.
     */
    suspend fun loadCategories(segment: UserSegment): GiftCardsCategoryListResponse {
        val categories = repository.fetchSegment(segment)
        val cards = repository.fetchConfig().cards
            .associateBy { it.id }

        val categoriesList = categories.allCategories
            .map { category ->
                val activeCards: List<GiftCardModel> = category.cardsIds
                    .mapNotNull { cards[it] }

                category.copy(cards = activeCards)
            }

        return categories.copy(allCategories = categoriesList)
    }
}
