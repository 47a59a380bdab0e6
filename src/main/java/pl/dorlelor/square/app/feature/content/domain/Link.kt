package pl.dorlelor.square.app.feature.content.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A fixed serial name keeps the encoded type name stable; url and target default to null when
 * absent.
 */
@Serializable
@SerialName("pl.dorlelor.square.app.feature.content.domain.Content.Link")
data class Link(
    val type: String,
    val text: String,
    val url: String? = null,
    val target: Target? = null
)
