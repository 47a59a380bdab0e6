/*
 * A serializable agreement carrying a name, plus an optional link or document files defaulting to
 * null.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.DocumentFileData

@Serializable
data class LoyaltyProgramAgreement(
    val name: String,
    val link: String? = null,
    val file: List<DocumentFileData>? = null,
)
