/*
 * Gson fills this data class from JSON, with each @SerializedName tying a snake_case key to a
 * camelCase property. Every property is a nullable String, so absent keys read as null and dates
 * stay unparsed text.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import com.google.gson.annotations.SerializedName

/**
 * Eight of its keys also appear in ManuallyEnteredData, and address_image_data is the only key
 * that class lacks.
 */
data class ExpectedData(
    @SerializedName("address_image_data")
    val addressImageData: String?,
    @SerializedName("birth_date")
    val birthDate: String?,
    @SerializedName("document_number")
    val documentNumber: String?,
    @SerializedName("expiry_date")
    val expiryDate: String?,
    @SerializedName("given_names")
    val givenNames: String?,
    @SerializedName("issue_date")
    val issueDate: String?,
    @SerializedName("personal_number")
    val personalNumber: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("surname")
    val surname: String?
)
