/*
 * Converts a kotlin Duration to and from a plain integer counting seconds, for any property that
 * names this serializer.
 */
package pl.dorlelor.square.lib.serialization

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationSecondsSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DurationInSeconds", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Duration = decoder.decodeInt().toDuration(DurationUnit.SECONDS)

    /**
     * Only whole seconds are written, so a fraction is dropped on encoding: 90.5 seconds goes out
     * as 90.
     */
    override fun serialize(encoder: Encoder, value: Duration) = encoder.encodeInt(value.toInt(DurationUnit.SECONDS))
}
