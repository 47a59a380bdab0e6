/*
 * Serializable request body for editing a credit, with two optional fields mapped to snake_case
 * JSON keys.
 */
package pl.dorlelor.square.app.feature.credit.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class EditCreditRequest(

	@SerialName("is_default")
	val isDefault: Boolean? = null,

	@SerialName("display_name")
	val displayName: String? = null
)
