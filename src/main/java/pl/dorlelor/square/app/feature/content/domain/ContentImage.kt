/*
 * Models an image as kotlinx.serialization data: two sized URL variants plus alt text, each nested
 * class matching one level of the serialized object.
 */
package pl.dorlelor.square.app.feature.content.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentImage(
    val sizes: ImageSizes,
    val metadata: Metadata,
) {

    @Serializable
    data class Metadata(
        val alt: String
    )

    /**
     * Each variant is required, so decoding fails if either key is absent.
     */
    @Serializable
    data class ImageSizes(
        @SerialName("default") val default: ImageVariant,
        @SerialName("original") val original: ImageVariant,
    )

    @Serializable
    data class ImageVariant(
        val url: String,
        val size: Size,
    )

    @Serializable
    data class Size(
        val width: Int,
        val height: String,
    )

}
