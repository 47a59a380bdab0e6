/*
 * Holds an error response body parsed by Gson; every field is nullable, so keys missing from the
 * JSON stay null.
 */
package pl.sylano.networking.data.dto.errors

import com.google.gson.annotations.SerializedName

data class Errors(
    val httpCode: Int? = null,
    @SerializedName("image", alternate = ["side_with_mrz", "side_without_mrz", "errors", "face_image"])
    val imageErrors: List<ImageError>? = null,
    @SerializedName("detail")
    val errorDetail: String? = null,
    @SerializedName("side")
    val side: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("recording")
    val livenessError: List<String>? = null,
)
