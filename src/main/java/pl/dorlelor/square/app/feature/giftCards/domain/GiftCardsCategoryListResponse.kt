/*
 * Decodes the categories list and derives a copy holding only categories with active cards.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class GiftCardsCategoryListResponse(
    @SerialName("categories")
    val allCategories: List<GiftCardsCategoryModel>
) {
    /**
     * Computed once at construction and not serialized; categories A with two active cards and B
     * with none leave only A.
     */
    @Transient
    val nonEmptyCategories: List<GiftCardsCategoryModel> = allCategories.filter { category ->
        val hasActiveCards = category.activeCards.isNotEmpty()
        hasActiveCards
    }

    /** [allCategories] under its JSON name, as the available cards form reads it. */
    val categories: List<GiftCardsCategoryModel> get() = allCategories
}
