/*
 * Request body for collecting a promotion reward: edition id, chosen reward, customer role and
 * accepted agreements, serialized under snake_case keys.
 */
package pl.dorlelor.square.app.feature.promotions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.SerializableCode

/**
 * The reward and each agreement code are written with CachedKeySerializer, the customer role with
 * CustomerRoleSerializer.
 */
@Serializable
class PromotionCollectRewardRequest(
    @SerialName("id_edition")
    val editionId: String,
    @SerialName("id_reward")
    @Serializable(CachedKeySerializer::class)
    val reward: PromotionDetails.VoucherEditionRewards.Reward,
    @SerialName("customer_role")
    @Serializable(PromotionDetails.CustomerRole.CustomerRoleSerializer::class)
    val customerRole: PromotionDetails.CustomerRole,
    @SerialName("agreements")
    val agreements: List<@Serializable(CachedKeySerializer::class) SerializableCode>
)
