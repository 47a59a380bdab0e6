/*
 * Wraps a single piece of text so it serializes as a bare string primitive rather than a structure
 * with a value field. The same text also serves as the placeholder's identifier.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable(with = StringValue.StringValueSerializer::class)
data class StringValue(val value: String) : IdentifiablePlaceholder {
    /**
     * The id is the wrapped text itself, so two placeholders with equal text share an id.
     */
    override val id: String
        get() = value

    object StringValueSerializer : KSerializer<StringValue> {

        /**
         * The descriptor name is this object's simple name, StringValueSerializer; a named object
         * always has one, so the !! cannot fail.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            this::class.simpleName!!,
            PrimitiveKind.STRING
        )

        override fun deserialize(decoder: Decoder): StringValue {
            return StringValue(decoder.decodeString())
        }

        /**
         * Declared as an Encoder extension so serialize reads as encoder.writeValue; it writes the
         * text with no wrapping.
         */
        fun Encoder.writeValue(data: StringValue) {
            encodeString(data.value)
        }

        override fun serialize(encoder: Encoder, value: StringValue) {
            encoder.writeValue(value)
        }
    }
}
