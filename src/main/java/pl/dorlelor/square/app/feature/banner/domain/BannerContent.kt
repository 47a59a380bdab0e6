/*
 * Serializable banner record with required id and content strings, plus optional offer and
 * legal-note ids stored under different serial names.
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerContent(
    @SerialName("banner_id")
    val bannerId: String,
    val content: String,
    @SerialName("id_offer")
    val offerId: String? = null,
    @SerialName("legal_note_id")
    val legalNoteId: String? = null
)
