/*
 * Serializable wrapper around one Bouncer.OfferBouncer value, which is read and written under the
 * serial name goalkeeper.
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.bouncer.Bouncer

@Serializable
data class BannerCheckResponse(
    @SerialName("goalkeeper")
    val bouncer: Bouncer.OfferBouncer
)
