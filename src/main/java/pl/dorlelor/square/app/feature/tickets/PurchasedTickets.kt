/*
 * Models a purchased-tickets payload read with kotlinx.serialization: an optional city with its
 * merchants, active and inactive ticket lists, and the permitted operations. Deserialization fills
 * the private raw lists. The public lists copy each ticket with its state set by the list it came
 * from, because state is transient and never read from the payload. Each ticket also derives a
 * logo URL, a validity duration and a refresh flag from its serialized fields. QR code types map
 * to wire strings through a string enum serializer that is given all values and UNKNOWN.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketProperty
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class PurchasedTickets(
    val city: City? = null,
    @SerialName("active")
    private val _active: List<Ticket>,
    @SerialName("inactive")
    private val _inactive: List<Ticket>,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations = PermittedOperations.empty
) : PermissionChecker {

    /**
     * Built once at construction by copying each raw ticket with ACTIVE state. Being transient, it
     * is never written back out; only the raw "active" list is.
     */
    @Transient
    val activeTickets = _active.map { it.copy(state = Ticket.TicketState.ACTIVE) }

    /**
     * Same as the active list, but every copy gets INACTIVE state.
     */
    @Transient
    val inactiveTickets = _inactive.map { it.copy(state = Ticket.TicketState.INACTIVE) }

    @Serializable
    data class Ticket(
        val id: String,
        @SerialName("id_city")
        val cityId: String,
        @SerialName("id_ticket")
        val ticketId: String,
        val name: String,
        @SerialName("ticket_name")
        val ticketName: String,
        val description: String,
        val icon: String? = null,
        @SerialName("ticket_type")
        val ticketType: String? = null,
        val merchant: String,
        @SerialName("id_merchant")
        val merchantId: String,
        val price: Money,
        @SerialName("usage_counter")
        val usageCounter: Int? = null,
        val sector: String? = null,
        @SerialName("transaction_date")
        val transactionDate: @Contextual Instant? = null,
        @SerialName("valid_from")
        val validFrom: @Contextual Instant? = null,
        @SerialName("valid_to")
        val validTo: @Contextual Instant? = null,
        val source: String,
        @SerialName("check_qrcode_valid_date")
        val checkQrcodeValidDate: Boolean? = null,
        @SerialName("qrcode_type")
        val qrcodeType: QrCodeType? = null,
        val qrcode: String? = null,
        @SerialName("is_ticket_to_activate")
        val isTicketToActivate: Boolean,
        @SerialName("countdown_time")
        val countdownTime: Boolean,

        @SerialName("validate_parameters")
        val validateParameters: ValidateParameters?,
        val properties: List<TicketProperty>,
        @SerialName("additional_functionalities")
        val additionalFunctionalities: TicketAdditionalFunctionalities,
        @SerialName("required_action")
        val requiredAction: RequiredAction? = null,
        @SerialName("is_favorite")
        val isFavorite: Boolean = false,
        @Transient
        val state: TicketState = TicketState.UNKNOWN
    ) {
        // Takes the first property whose name is exactly "Logo". A missing property and an empty
        // value both give null.
        @Transient
        val logoUrl = properties.firstOrNull { it.name == "Logo" }?.value?.ifEmpty { null }
        // Null unless both bounds are present. For example, a ticket valid from 10:00 to 11:30
        // gives 1h30m. If validTo is before validFrom, the duration is negative.
        @Transient
        val validityDuration = validFrom?.let { start -> validTo?.let { end -> end - start } }

        // True only when the payload sent REQUIRE_REFRESH; a missing action gives false.
        @Transient
        val requiresRefresh = requiredAction == RequiredAction.REQUIRE_REFRESH
        // True when date is non-null and validFrom is set and not after it. validTo is not
        // checked, so a ticket valid from 10:00 counts as valid at 12:00 even if it ended at
        // 11:00. A ticket without validFrom is never valid here.
        fun isValidAt(date: Instant?) = date != null && validFrom?.let { it <= date } == true

        // UNKNOWN is the default for a ticket not reached through activeTickets or
        // inactiveTickets. Nothing in this file sets ARCHIVED.
        enum class TicketState { ACTIVE, INACTIVE, ARCHIVED, UNKNOWN }

        enum class ValidateParameters {
            VALIDATE_INPUT,
            VALIDATE_QR,
            VALIDATE_INPUT_QR
        }

        @Serializable(QrCodeType.QrCodeTypeSerializer::class)
        enum class QrCodeType(private val value: String) : TextSerializable {
            /**
             * Each constructor string is the text returned by serialize.
             */
            STRING("string"), BASE64("base64"), UNKNOWN("UNKNOWN");

            override fun serialize() = value

            object QrCodeTypeSerializer : StringEnumSerializer<QrCodeType>(values(), UNKNOWN)
        }

        // A plain enum, so the payload must carry the constant's exact name.
        enum class RequiredAction {
            REQUIRE_REFRESH
        }
    }

    @Serializable
    data class City(
        override val id: String,
        @SerialName("id_mpay")
        val idMpay: String,
        val name: String,
        val ico: String? = null,
        val latitude: Float? = null,
        val longitude: Float? = null,
        val merchants: List<TicketMerchant>
    ) : IdentifiablePlaceholder {

        @Serializable
        data class TicketMerchant(
            override val id: String,
            @SerialName("id_city")
            val idCity: String,
            val name: String,
            val description: String? = null,
            val icon: String? = null,
            @SerialName("display_order")
            val displayOrder: Int
        ) : IdentifiablePlaceholder {

            fun displayName() = name
        }

        fun displayName() = name
    }
}
