/*
 * Serializable holder of a single required string id, encoded under the field name id.
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.Serializable

@Serializable
data class BannerCheckRequest(
    val id: String
)
