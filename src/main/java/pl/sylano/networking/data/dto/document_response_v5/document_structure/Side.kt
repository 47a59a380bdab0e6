/*
 * Maps one JSON side entry, with its image, recording and flags, for Gson.
 */
package pl.sylano.networking.data.dto.document_response_v5.document_structure

import com.google.gson.annotations.SerializedName

/**
 * The is_front key is read into the property front, and any absent key leaves its field null.
 */
data class Side (
    @SerializedName("contains_mrz") val containsMrz: Boolean?,
    @SerializedName("image") val image: String?,
    @SerializedName("is_front") val front: Boolean?,
    @SerializedName("recording") val recording: String?,
    @SerializedName("uuid") val uuid: String?
)
