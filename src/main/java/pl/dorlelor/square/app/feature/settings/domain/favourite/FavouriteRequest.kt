/*
 * Serializable payload that carries one hash string under the key hash.
 */
package pl.dorlelor.square.app.feature.settings.domain.favourite

import kotlinx.serialization.Serializable

@Serializable
data class FavouriteRequest(
    val hash: String
)
