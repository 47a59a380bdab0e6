package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Writes a model as its id only, for request fields that refer to something the server already
 * knows (a product, a card, a recipient). A decoded value is the id string itself.
 */
object IdSerializer : KSerializer<Any> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(this::class.qualifiedName!!, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Any) {
        val id = when (value) {
            is String -> value
            is IdentifiablePlaceholder -> value.id
            is SerializableCode -> value.code
            // Models with an id property but no common interface.
            else -> value.javaClass.getMethod("getId").invoke(value)?.toString()
        }
        if (id == null) encoder.encodeNull() else encoder.encodeString(id)
    }

    override fun deserialize(decoder: Decoder): Any = decoder.decodeString()
}
