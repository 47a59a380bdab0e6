package pl.dorlelor.square.app.feature.content.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A fixed serial name keeps the encoded type name stable if this class moves.
 */
@Serializable
@SerialName("pl.dorlelor.square.app.feature.content.domain.Content.Attachment")
data class Attachment(val text: String, val url: String)
