/*
 * Pairs one placement, read from "placement_id" and decoded through BannerPlacementType's
 * serializer, with the banners listed for it.
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerPlacement(
    @SerialName("placement_id")
    val placement: BannerPlacementType,
    val banners: List<BannerContent>
)
