/*
 * Describes a document type, with Gson SerializedName mapping snake_case JSON keys such as
 * country_name onto camelCase properties.
 */
package pl.sylano.networking.data.dto.document_response_v5.document_structure

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so any key absent from the JSON, hasOneSide included, stays null.
 */
data class DocumentType(
    @SerializedName("code")
    val code: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("country_name")
    val countryName: String?,
    @SerializedName("has_one_side")
    val hasOneSide: Boolean?,
    @SerializedName("sylano_country_id")
    val sylanoCountryId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("type_name")
    val typeName: String?,
    @SerializedName("version")
    val version: String?
)
