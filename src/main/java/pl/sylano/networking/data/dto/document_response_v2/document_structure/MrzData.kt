/*
 * Carries seven fields that Gson reads from one JSON object under the snake_case keys given by
 * each annotation, all as nullable strings.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null.
 */
data class MrzData(
    @SerializedName("birth_date")
    val birthDate: String?,
    @SerializedName("document_number")
    val documentNumber: String?,
    @SerializedName("expiry_date")
    val expiryDate: String?,
    @SerializedName("given_names")
    val givenNames: String?,
    @SerializedName("nationality")
    val nationality: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("surname")
    val surname: String?
)
