/*
 * Maps an enum to and from a JSON string. Entries that implement TextSerializable use their
 * serialize() text and others use their name, for both reading and writing, so the two directions
 * stay in step.
 */
package pl.dorlelor.square.lib.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.SquareLogger

// Unknown values fall back to the default value; each unknown value is logged only once.
abstract class StringEnumSerializer<T : Enum<T>>(private val values: Array<T>, private val defaultValue: T? = null) :
    KSerializer<T> {

    /**
     * Needs at least one entry, since the descriptor is named after the first entry's class.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(values[0]::class.simpleName!!, PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): T = decoder.decodeString().let { string ->
        try {
            values.first {
                when (it) {
                    is TextSerializable -> it.serialize() == string
                    else -> it.name == string
                }
            }
        } catch (e: Throwable) {
            // Every subclass shares this set through the companion, so an unknown string is logged
            // once across the program. add returns true only on the first sighting.
            if (synchronized(reportedUnknownValues) { reportedUnknownValues.add(string) }) {
                SquareLogger.debug("Cannot deserialize \"$string\" falling back to default value")
            }
            // With no default, an unknown "PURPLE" throws a DeserializationException that carries
            // the lookup failure as its cause.
            defaultValue ?: throw DeserializationException("Couldn't parse $string", e)
        }
    }

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(
        value.let {
            when (it) {
                is TextSerializable -> it.serialize()
                else -> it.name
            }
        }
    )

    companion object {
        private val reportedUnknownValues = mutableSetOf<String>()
    }
}
