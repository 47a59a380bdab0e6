/*
 * Holds one JSON object of identity-document fields, which Gson fills by matching the snake_case
 * keys named in each @SerializedName to the Kotlin properties. Every property is a nullable
 * String, so a key that is absent or null leaves its property null rather than failing the parse.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import com.google.gson.annotations.SerializedName

/**
 * Dates, height, sex and both face fields stay as raw strings, so any parsing or checking happens
 * wherever they are read; surname and familyName come from separate keys.
 */
data class MergedData(
    @SerializedName("address")
    val address: String?,
    @SerializedName("birth_date")
    val birthDate: String?,
    @SerializedName("birth_place")
    val birthPlace: String?,
    @SerializedName("document_number")
    val documentNumber: String?,
    @SerializedName("expiry_date")
    val expiryDate: String?,
    @SerializedName("expiry_date_partial")
    val expiryDatePartial: String?,
    @SerializedName("face_image")
    val faceImage: String?,
    @SerializedName("face_recording")
    val faceRecording: String?,
    @SerializedName("family_name")
    val familyName: String?,
    @SerializedName("given_names")
    val givenNames: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName("issue_date")
    val issueDate: String?,
    @SerializedName("issue_date_partial")
    val issueDatePartial: String?,
    @SerializedName("issuing_authority")
    val issuingAuthority: String?,
    @SerializedName("parents_given_names")
    val parentsGivenNames: String?,
    @SerializedName("personal_number")
    val personalNumber: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("surname")
    val surname: String?
)
