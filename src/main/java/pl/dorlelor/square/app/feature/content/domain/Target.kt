package pl.dorlelor.square.app.feature.content.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable(with = Target.Serializer::class)
enum class Target(
    override val label: String
) : TextSerializable {
    /**
     * The label, not the constant name, is the text form, so ACCOUNTS maps to "KONTA".
     */
    ACCOUNTS("KONTA"),
    CURRENCY_EXCHANGE("CURRENCY_EXCHANGE"),
    UNKNOWN("UNKNOWN");

    /**
     * UNKNOWN is passed in as the fallback for unmatched labels.
     */
    object Serializer : StringEnumSerializer<Target>(Target.values(), UNKNOWN)
}
