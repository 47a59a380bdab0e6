package pl.dorlelor.square.app.feature.content.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

/**
 * The kinds of content that answers carry, each under Content.
 */
object Content {
    /**
     * A fixed serial name keeps the encoded type name stable if this class moves.
     */
    @Serializable
    @SerialName("pl.dorlelor.square.app.feature.content.domain.Content.Attachment")
    data class Attachment(val text: String, val url: String)

    /**
     * A fixed serial name keeps the encoded type name stable if this class moves.
     */
    @Serializable
    @SerialName("pl.dorlelor.square.app.feature.content.domain.Content.Icon")
    data class Icon(val id: String, val name: String, val url: String)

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

    @Serializable(with = Target.Serializer::class)
    enum class Target(
        val label: String
    ) : TextSerializable {
        /**
         * The label, not the constant name, is the text form, so ACCOUNTS maps to "KONTA".
         */
        ACCOUNTS("KONTA"),
        CURRENCY_EXCHANGE("CURRENCY_EXCHANGE"),
        UNKNOWN("UNKNOWN");

        override fun serialize(): String = label

        /**
         * UNKNOWN is passed in as the fallback for unmatched labels.
         */
        object Serializer : StringEnumSerializer<Target>(Target.values(), UNKNOWN)
    }
}
