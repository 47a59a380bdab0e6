/*
 * Serializable reply to the banner status request; the JSON field show_banner maps to showBanner.
 */
package pl.dorlelor.square.app.feature.feedback.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class FeedbackBannerStatusResponse(
    @SerialName("show_banner") val showBanner: Boolean,
)
