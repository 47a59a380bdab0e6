/*
 * Pairs a letter with a nullable Double certainty, both read by Gson from same-named JSON keys.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import com.google.gson.annotations.SerializedName

data class MrzPredictionCertainty(
    @SerializedName("certainty")
    val certainty: Double?,
    @SerializedName("letter")
    val letter: String?
)
