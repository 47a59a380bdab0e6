/*
 * Wraps a date value that may be an Instant, a LocalDate or unparsed text, and serializes it as a
 * single string.
 */
package pl.dorlelor.square.app.common.date

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(DateType.DateTypeSerializer::class)
sealed class DateType {

    /**
     * Despite its name, holds an Instant.
     */
    class LocalDateValue(val date: Instant) : DateType()
    /**
     * Despite its name, holds a LocalDate.
     */
    class InstantValue(val date: LocalDate) : DateType()
    class StringDateValue(val date: String) : DateType()

    object DateTypeSerializer : KSerializer<DateType> {

        /**
         * Declared as a primitive string, so every variant must encode to one string.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(DateTypeSerializer::class.simpleName!!, PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): DateType {
            // Decoding does not know which variant was written; it re-parses the text through
            // toDateType, so the variant read back can differ from the one written.
            return decoder.decodeString().toDateType()
        }

        override fun serialize(encoder: Encoder, value: DateType) {
            // Each variant is encoded with the serializer of the value it holds, and
            // StringDateValue writes its text unchanged.
            when (value) {
                is LocalDateValue -> encoder.encodeSerializableValue(Instant.serializer(), value.date)
                is InstantValue -> encoder.encodeSerializableValue(LocalDate.serializer(), value.date)
                is StringDateValue -> encoder.encodeString(value.date)
            }
        }
    }
}
