package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.feature.agreement.domain.Agreement

/**
 * Writes an agreement as its id only (the id_agreements lists of requests). A decoded value is an
 * agreement holding just that id.
 */
object AgreementIdSerializer : KSerializer<Agreement> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(this::class.qualifiedName!!, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Agreement) = encoder.encodeString(value.id)

    override fun deserialize(decoder: Decoder): Agreement = Agreement(decoder.decodeString(), null)
}
