/*
 * Maps five snake_case JSON keys to nullable strings through Gson; the expiry and issue dates each
 * have a second key ending in _partial.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import com.google.gson.annotations.SerializedName

data class MrzDocumentNumberData(
    @SerializedName("expiry_date")
    val expiryDate: String?,
    @SerializedName("expiry_date_partial")
    val expiryDatePartial: String?,
    @SerializedName("issue_date")
    val issueDate: String?,
    @SerializedName("issue_date_partial")
    val issueDatePartial: String?,
    @SerializedName("issuing_authority")
    val issuingAuthority: String?
)
