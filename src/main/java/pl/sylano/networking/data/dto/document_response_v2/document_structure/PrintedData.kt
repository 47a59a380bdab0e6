/*
 * Holds the printed fields of an identity document from a JSON response, which Gson fills by
 * matching each snake_case key in SerializedName to one nullable String property.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import com.google.gson.annotations.SerializedName

/**
 * All nineteen properties are String?, so a key that is absent or null in the JSON leaves its
 * property null. Dates, height and face_image stay raw text with no parsing or format check.
 */
data class PrintedData(
    @SerializedName("address")
    val address: String?,
    @SerializedName("birth_date")
    val birthDate: String?,
    @SerializedName("birth_place")
    val birthPlace: String?,
    @SerializedName("can")
    val can: String?,
    @SerializedName("can_barcode")
    val canBarcode: String?,
    @SerializedName("color_of_eyes")
    val colorOfEyes: String?,
    @SerializedName("document_number")
    val documentNumber: String?,
    @SerializedName("expiry_date")
    val expiryDate: String?,
    @SerializedName("face_image")
    val faceImage: String?,
    @SerializedName("family_name")
    val familyName: String?,
    @SerializedName("given_names")
    val givenNames: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName("issue_date")
    val issueDate: String?,
    @SerializedName("issuing_authority")
    val issuingAuthority: String?,
    @SerializedName("nationality")
    val nationality: String?,
    @SerializedName("parents_given_names")
    val parentsGivenNames: String?,
    @SerializedName("personal_number")
    val personalNumber: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("surname")
    val surname: String?,
)
