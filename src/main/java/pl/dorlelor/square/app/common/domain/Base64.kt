/*
 * Wraps a string so it serializes as a bare string primitive rather than an object with a body
 * field; the serializer copies body out and back unchanged, with no checks on its content.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Domain class represents a [Base64] string.
 */
@Serializable(with = Base64.Base64Serializer::class)
class Base64(
    val body: String
) {
    /**
     * The descriptor's serial name is this object's simple class name, Base64Serializer.
     */
    object Base64Serializer : KSerializer<Base64> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = this::class.simpleName!!,
            kind = PrimitiveKind.STRING
        )

        override fun deserialize(decoder: Decoder) = Base64(decoder.decodeString())

        override fun serialize(encoder: Encoder, value: Base64) {
            encoder.encodeString(value.body)
        }
    }
}
