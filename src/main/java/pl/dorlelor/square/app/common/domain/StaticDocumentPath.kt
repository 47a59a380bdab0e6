package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Wrapper for a document path string, serialized as a plain string.
 */
@Serializable(with = StaticDocumentPath.StaticDocumentPathSerializer::class)
class StaticDocumentPath(val path: String) {

    object StaticDocumentPathSerializer : KSerializer<StaticDocumentPath> {

        /**
         * The descriptor name is this object's simple name; it is a named object, so the !! cannot
         * fail.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            this::class.simpleName!!,
            PrimitiveKind.STRING
        )

        /**
         * Any decoded string is accepted as the path without checks.
         */
        override fun deserialize(decoder: Decoder): StaticDocumentPath = StaticDocumentPath(decoder.decodeString())

        fun Encoder.writeValue(value: StaticDocumentPath) {
            encodeString(value.path)
        }

        /**
         * Writes only the bare path, so output is exactly what deserialize reads back.
         */
        override fun serialize(encoder: Encoder, value: StaticDocumentPath) = encoder.writeValue(value)
    }
}

/** The image path a card or product carries, as the document path the screens load it from. */
fun String.toDocumentPath(): StaticDocumentPath = StaticDocumentPath(this)
