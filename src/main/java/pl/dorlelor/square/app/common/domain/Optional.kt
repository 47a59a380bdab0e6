/*
 * Optional separates a missing value from a present one, including a present null. Its serializer
 * decodes into Value and falls back to Absent when decoding fails. On writing, it rejects Absent
 * and emits an explicit null for Value(null).
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.SquareLogger

@Serializable(with = Optional.OptionalSerializer::class)
sealed class Optional<out T> {

    class OptionalSerializer<T : Any?>(private val valueSerializer: KSerializer<T>) :
        KSerializer<Optional<T>> {

        override val descriptor: SerialDescriptor = valueSerializer.descriptor

        override fun deserialize(decoder: Decoder): Optional<T> {
            return try {
                // Any exception from the inner serializer is logged and turned into Absent, so one
                // malformed field does not abort the surrounding decode.
                Value(valueSerializer.deserialize(decoder))
            } catch (e: Exception) {
                SquareLogger.error(e)
                Absent
            }
        }

        override fun serialize(encoder: Encoder, value: Optional<T>) {
            if (value === Absent) {
                // Absent has no encoded form, so it must be left out of the output rather than
                // passed here.
                throw SerializationException("Tried to serialize an optional property that had no value present. Is encodeDefaults false?")
            } else if (value is Value) {
                val value = value.value

                if (value == null) {
                    encoder.encodeNull()
                } else {
                    valueSerializer.serialize(encoder, value)
                }
            }
        }

    }

    data class Value<out T : Any?>(val value: T) : Optional<T>()

    object Absent : Optional<Nothing>()

    /**
     * Returns null both for Absent and for Value(null), so callers using this cannot tell the two
     * apart.
     */
    fun getOrNull(): T? {
        return when (this) {
            is Value -> this.value
            else -> null
        }
    }
}
