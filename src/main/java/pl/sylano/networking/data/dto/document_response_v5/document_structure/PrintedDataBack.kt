/*
 * Holds one flat set of text fields from a JSON document response, which Gson fills by matching
 * each @SerializedName key rather than the Kotlin property name, so a property can be renamed
 * freely but changing an annotation string changes which key is read.
 */
package pl.sylano.networking.data.dto.document_response_v5.document_structure

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is absent or null in the JSON just leaves that
 * property null. The untyped extraFields elements come back as Gson's default types (maps,
 * strings, doubles or booleans), so callers must check and cast each element.
 */
data class PrintedDataBack(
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
    @SerializedName("extra_fields")
    val extraFields: List<Any?>?,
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
    val surname: String?
)
