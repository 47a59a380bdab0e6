/*
 * Maps an enum to and from an integer code, taken from the version property of entries that
 * implement Versioned. A concrete subclass supplies the entries and the optional fallback.
 */
package pl.dorlelor.square.lib.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.SquareLogger

// Unknown codes fall back to the default value; each unknown code is logged only once.
abstract class IntEnumSerializer<T : Enum<T>>(private val values: Array<T>, private val defaultValue: T?) :
    KSerializer<T> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(values[0]::class.simpleName!!, PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): T = decoder.decodeInt().let { int ->
        try {
            // Entries that do not implement Versioned never match. first throws when nothing
            // matches, and the catch turns that into the fallback.
            values.first { (it as? Versioned)?.version == int }
        } catch (e: Throwable) {
            // The set lives in the companion, so every subclass shares it. Code 3 unknown to one
            // enum also silences the log for code 3 in any other. add returns true only on the
            // first sighting, under the lock.
            if (synchronized(reportedUnknownValues) { reportedUnknownValues.add(int) }) {
                SquareLogger.debug("Cannot deserialize \"$int\" falling back to default value")
            }
            defaultValue ?: throw DeserializationException("Couldn't parse $int", e)
        }
    }

    override fun serialize(encoder: Encoder, value: T) {
        (value as? Versioned)?.run { encoder.encodeInt(version) }
    }

    companion object {
        private val reportedUnknownValues = mutableSetOf<Int>()
    }
}
