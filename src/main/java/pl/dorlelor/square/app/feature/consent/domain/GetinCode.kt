/*
 * Wraps a code string that is encoded as a bare string and displayed in two parts. "123456"
 * displays as "123 456", while a shorter code such as "1234" repeats characters and gives "123
 * 234".
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = GetinCode.GetinCodeSerializer::class)
data class GetinCode(val plainCode: String) {
    // First three and last three characters, separated by a space
    val formattedCode: String
        get() = "${plainCode.take(3)} ${plainCode.takeLast(3)}"

    object GetinCodeSerializer : KSerializer<GetinCode> {
        /**
         * The STRING primitive kind makes the value encode as a bare string, and the serial name
         * is this object's qualified name.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            this::class.qualifiedName!!,
            PrimitiveKind.STRING,
        )

        override fun deserialize(decoder: Decoder): GetinCode = GetinCode(decoder.decodeString())

        override fun serialize(encoder: Encoder, value: GetinCode) {
            encoder.encodeString(value.plainCode)
        }
    }
}
