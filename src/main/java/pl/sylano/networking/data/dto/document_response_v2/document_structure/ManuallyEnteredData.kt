/*
 * Gson builds this data class from JSON, with each @SerializedName mapping a snake_case key to a
 * camelCase property. All thirteen properties are nullable Strings, so missing keys come back as
 * null and callers must interpret the dates, sex and face fields themselves.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import com.google.gson.annotations.SerializedName

/**
 * Compared with ExpectedData, it adds birth_place, nationality, face_image and face_recording, and
 * it uses address where that class has address_image_data.
 */
data class ManuallyEnteredData(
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
    @SerializedName("face_image")
    val faceImage: String?,
    @SerializedName("face_recording")
    val faceRecording: String?,
    @SerializedName("given_names")
    val givenNames: String?,
    @SerializedName("issue_date")
    val issueDate: String?,
    @SerializedName("nationality")
    val nationality: String?,
    @SerializedName("personal_number")
    val personalNumber: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("surname")
    val surname: String?
)
