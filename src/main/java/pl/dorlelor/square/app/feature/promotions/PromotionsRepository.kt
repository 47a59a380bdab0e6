package pl.dorlelor.square.app.feature.promotions

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.SerializableCode
import pl.dorlelor.square.app.network.client.ApiClient2

/**
 * The promotions repository of a session: registration, details and reward collection go to the
 * session client's promotions API.
 */
class PromotionsRepository(
    private val sessionClient: ApiClient2,
) : pl.dorlelor.square.app.feature.promotions.repository.PromotionsRepository {

    override suspend fun applyPromotion(promotions: List<SerializableCode>, baseProduct: BaseProduct?) =
        sessionClient.promotionsApi.registerPromotion(PromotionRegisterRequest(baseProduct, promotions))

    override suspend fun fetchPromotions() = sessionClient.promotionsApi.getPromotionDetails()

    /**
     * The edition and the customer's role come from the edition the reward belongs to.
     */
    override suspend fun redeemReward(
        promotions: List<SerializableCode>,
        reward: PromotionDetails.VoucherEditionRewards.Reward,
        voucherEditionRewards: PromotionDetails.VoucherEditionRewards,
    ) = sessionClient.promotionsApi.collectReward(
        PromotionCollectRewardRequest(
            editionId = voucherEditionRewards.editionId,
            reward = reward,
            customerRole = voucherEditionRewards.customerRole,
            agreements = promotions,
        )
    )
}
