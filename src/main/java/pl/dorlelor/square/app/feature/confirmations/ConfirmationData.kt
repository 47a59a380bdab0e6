/*
 * Models the payload of a confirmation as a sealed hierarchy in which the JSON shape picks the
 * subtype. ConfirmationDataSerializer looks at which keys are present and chooses CheckTicket,
 * ConfirmationDataBase or Unknown.
 */
package pl.dorlelor.square.app.feature.confirmations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = ConfirmationDataSerializer::class)
sealed class ConfirmationData {

    @Serializable
    data class CheckTicket(
        @SerialName("check_ticket")
        val model: BlikCheckTicketTransactionResponse,
    ) : ConfirmationData()

    /**
     * This subtype is decoded only when the object has a type key and no check_ticket key, and
     * type itself still goes through the enum's own serializer.
     */
    @Serializable
    data class ConfirmationDataBase(
        val type: ConfirmationDataType
    ) : ConfirmationData()

    /**
     * This is the target for any JSON object that carries neither a check_ticket key nor a type
     * key.
     */
    @Serializable
    object Unknown : ConfirmationData()

    @Serializable(with = ConfirmationDataType.Serializer::class)
    enum class ConfirmationDataType {
        GEOLOCALIZATION,
        UNTRUSTED_DEVICE,
        EID_STRONG_AUTHENTICATION,
        LOGIN_QR,
        LOGIN_QR_REGULATIONS,
        UNKNOWN;

        // Unrecognised values fall back to UNKNOWN
        object Serializer : StringEnumSerializer<ConfirmationDataType>(values(), UNKNOWN)
    }

}
