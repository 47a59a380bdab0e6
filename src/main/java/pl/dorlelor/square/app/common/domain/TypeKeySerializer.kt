/*
 * Encodes a SerializableLabel as its accountName string and decodes by looking that string up
 * among the labels it has already encoded.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TypeKeySerializer : KSerializer<SerializableLabel> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        TypeKeySerializer::class.simpleName!!,
        PrimitiveKind.STRING
    )

    // Values written so far, looked up by their key when decoding.
    private val registry: HashMap<String, SerializableLabel> = HashMap()

    override fun deserialize(decoder: Decoder): SerializableLabel {
        val accountName : String = decoder.decodeString()
        // Decoding succeeds only for keys serialized earlier through this object; an unknown key
        // throws IllegalStateException through error.
        return registry[accountName] ?: error("couldn't deserialize $accountName")
    }

    override fun serialize(encoder: Encoder, value: SerializableLabel) {
        encoder.encodeString(value.accountName)
        // A later label with the same accountName replaces the earlier one, so decoding that key
        // returns the latest label.
        registry[value.accountName] = value
    }
}
