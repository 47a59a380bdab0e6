package pl.dorlelor.square.app.feature.promotions.repository

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.SerializableCode
import pl.dorlelor.square.app.feature.promotions.PromotionDetails

/**
 * Suspending promotion calls.
 */
interface PromotionsRepository {
    /**
     * promotions are the agreements accepted with the promotion, and both applyPromotion and
     * redeemReward take them together with their target.
     */
    suspend fun applyPromotion(promotions: List<SerializableCode>, baseProduct: BaseProduct?): ConfirmationResult

    suspend fun fetchPromotions(): PromotionDetails

    /**
     * Needs both the reward and the voucher edition rewards type that nests it.
     */
    suspend fun redeemReward(
        promotions: List<SerializableCode>,
        reward: PromotionDetails.VoucherEditionRewards.Reward,
        voucherEditionRewards: PromotionDetails.VoucherEditionRewards,
    ): ConfirmationResult
}
