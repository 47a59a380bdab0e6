/*
 * Deserializes a JSON array one element at a time with the given element serializer. Any element
 * whose decoding throws is logged and dropped. Serialization uses the standard list serializer.
 * The descriptor is the standard list one, so formats treat this as an ordinary array.
 */
package pl.dorlelor.square.lib.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import pl.dorlelor.square.SquareLogger

// Skips list elements that fail to deserialize instead of failing the whole list.
open class ResilientListSerializer<T>(private val dataSerializer: KSerializer<T>) : KSerializer<List<T>> {

    override val descriptor: SerialDescriptor = ListSerializer(dataSerializer).descriptor
    override fun deserialize(decoder: Decoder): List<T> =
        mutableListOf<T>().also { list ->
            decoder.decodeStructure(descriptor) {
                // Decoding [1, "x", 3] with an Int serializer yields [1, 3], so the result can be
                // shorter than the input and positions shift.
                fun decodeElementSafely(compositeDecoder: CompositeDecoder, index: Int) {
                    try {
                        list.add(compositeDecoder.decodeSerializableElement(descriptor, index, dataSerializer))
                    } catch (e: Exception) {
                        SquareLogger.info("Deserialization of element was unsuccessful. Reason: ${e.message}")
                    }
                }
                // A format that knows the size up front is read by count. Otherwise indices are
                // pulled until DECODE_DONE.
                if (decodeSequentially()) {
                    repeat(decodeCollectionSize(descriptor)) { decodeElementSafely(this, it) }
                } else {
                    while (true) {
                        val index = decodeElementIndex(descriptor)
                        if (index == CompositeDecoder.DECODE_DONE) break
                        decodeElementSafely(this, index)
                    }
                }
            }
        }

    override fun serialize(encoder: Encoder, value: List<T>) = encoder.encodeSerializableValue(ListSerializer(dataSerializer), value)
}

typealias WrappedListSerializer<T> = ResilientListSerializer<T>
