/*
 * Holds a banner list response: placements with their banners, plus an optional campaign read from
 * "campaign_pid" that stays null when absent.
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerListResponse(
    val placements: List<BannerPlacement>,
    @SerialName("campaign_pid")
    val campaign: String? = null
)
