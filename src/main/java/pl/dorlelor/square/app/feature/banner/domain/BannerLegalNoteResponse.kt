/*
 * Serializable holder of one required content string; decoding fails if that field is absent.
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.Serializable

@Serializable
data class BannerLegalNoteResponse(
    val content: String
)
