/*
 * Writes an Instant as its ISO-8601 text and reads one back through DateTimeParser. The parser
 * also accepts a space between date and time and a zone suffix. With no zone, the system default
 * zone applies.
 */
package pl.dorlelor.square.lib.serialization

import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        this::class.simpleName!!,
        PrimitiveKind.STRING
    )
    override fun deserialize(decoder: Decoder): Instant = DateTimeParser.parse(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())
}
