/*
 * Serializable list of BannerPlacementType values under the field name placements, with each
 * element encoded by that type's serializer.
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.Serializable

@Serializable
data class BannerListRequest(
    val placements: List<BannerPlacementType>
)
