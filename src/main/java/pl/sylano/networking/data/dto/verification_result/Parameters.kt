/*
 * Holds the from and to field values, field names and sources that a unit verification refers to;
 * SerializedName maps the snake_case JSON keys onto these camelCase properties.
 */
package pl.sylano.networking.data.dto.verification_result

import com.google.gson.annotations.SerializedName

data class Parameters(
    @SerializedName("field_from")
    val fieldFrom: String,
    @SerializedName("field_to")
    val fieldTo: String,
    @SerializedName("fieldname_from")
    val fieldNameFrom: String,
    @SerializedName("fieldname_to")
    val fieldNameTo: String,
    @SerializedName("from_source")
    val fromSource: String,
    @SerializedName("to_source")
    val toSource: String
)
