/*
 * Serializable request body that lists agreements under the id_agreements key, encoding each
 * element through CachedKeySerializer.
 */
package pl.dorlelor.square.app.feature.activation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.CachedKeySerializer

@Serializable
data class SetMobileAuthorizationRequest(
    @SerialName("id_agreements")
    val agreements: List<@Serializable(with = CachedKeySerializer::class) Any>,
)
