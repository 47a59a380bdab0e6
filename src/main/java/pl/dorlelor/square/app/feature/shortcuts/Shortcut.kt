/*
 * Models a shortcut entry decoded from JSON with kotlinx.serialization. It holds an id, a type,
 * login flags and optional per-service metadata. The nested Type enum owns the classification
 * checks. Shortcut forwards each check to its type, then exposes the same results again as Boolean
 * properties under explicit JVM getter names.
 */
package pl.dorlelor.square.app.feature.shortcuts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.blik.BlikStatus2
import pl.dorlelor.square.app.feature.highway.HighwayServiceStatus
import pl.dorlelor.square.app.feature.parking.ParkingServiceStatus
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.tickets.TicketServiceStatus
import pl.dorlelor.square.app.feature.veloKomfort.VeloKomfortStatus
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * id, type and availableBeforeLogin have no defaults, so they must appear in the input. A missing
 * is_visible_before_login decodes to false, and a missing meta decodes to an empty Meta.
 * isVisibleBeforeLogin is the only var, so it is the one field that can change after decoding.
 */
@Serializable
data class Shortcut(
    override val id: String,
    val type: Type,
    @SerialName("is_visible_before_login")
    var isVisibleBeforeLogin: Boolean = false,
    @SerialName("available_before_login")
    val availableBeforeLogin: LoginAvailability,
    val meta: Meta = Meta(),
) : IdentifiablePlaceholder {
    /**
     * Computed on every read from id, so it never differs from id.
     */
    val shortcutId: String get() = id

    /**
     * With no custom serializer, decoding goes by constant name, and under the default Json
     * configuration any other string makes decoding fail.
     */
    enum class LoginAvailability {
        REQUIRED, AVAILABLE, NOT_AVAILABLE
    }

    /**
     * Every member is nullable and defaults to null. A shortcut carries only the entries present
     * in its payload, and missing keys stay null.
     */
    @Serializable
    data class Meta(
        val blik: Blik? = null,
        @SerialName("ticket_vas")
        val vasTickets: VasTickets? = null,
        val recipient: Recipient.Details? = null,
        val parking: Parking? = null,
        @SerialName("velo_komfort")
        val veloKomfort: VeloKomfort? = null,
        @SerialName("highways_vas")
        val vasHighways: VasHighways? = null,
    ) {
        /**
         * Each wrapper reads its status from the key service_status, nested under the key that
         * Meta gives for that service.
         */
        @Serializable
        data class Blik(
            @SerialName("service_status")
            val status: BlikStatus2,
        )

        @Serializable
        data class VasTickets(
            @SerialName("service_status")
            val status: TicketServiceStatus,
        )

        @Serializable
        data class Parking(
            @SerialName("service_status")
            val status: ParkingServiceStatus,
        )

        @Serializable
        data class VeloKomfort(
            @SerialName("service_status")
            val status: VeloKomfortStatus,
        )

        @Serializable
        data class VasHighways(
            @SerialName("service_status")
            val status: HighwayServiceStatus,
        )
    }

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        MY_RECIPIENTS,
        PHONE_TRANSFER,
        PHOTO_TRANSFER,
        MY_BALANCE,
        TICKET_VAS,
        PARKING,
        CONTACT_TRANSFER_WITH_NAME,
        PSD2,
        EXCHANGE,
        P2P_SPLIT_BILL,
        P2P_TRANSFER_REQUEST,
        BLIK,
        APPLE_PAY,
        GOOGLE_PAY,
        NEW_SHORTCUT,
        VELO_KOMFORT,
        GIFT_CARDS,
        LOYALTY_PROGRAM,
        HIGHWAYS_VAS,
        PAYMENTS_FUTURE,
        UNKNOWN;

        fun isBlik() = this == BLIK

        fun isHighwaysVas() = this == HIGHWAYS_VAS

        fun isLoyaltyProgram() = this == LOYALTY_PROGRAM

        /**
         * Both P2P kinds count, so a split bill and a transfer request are handled alike.
         */
        fun isP2pTransfer() = this == P2P_SPLIT_BILL || this == P2P_TRANSFER_REQUEST

        fun isParking() = this == PARKING

        /**
         * Builds a two-element list on each call and is true only for APPLE_PAY and GOOGLE_PAY.
         */
        fun isPaymentApp() = listOf(APPLE_PAY, GOOGLE_PAY).contains(this)

        fun isNewShortcut() = this == NEW_SHORTCUT

        fun isTicketVas() = this == TICKET_VAS

        /** Read as a property by the repository's listing filter. */
        @get:JvmName("paymentApp")
        val isPaymentApp: Boolean get() = isPaymentApp()

        // Serializes the enum by name, with UNKNOWN as the fallback value
        object TypeSerializer : StringEnumSerializer<Type>(Type.values(), UNKNOWN)
    }

    /**
     * Each forwards to the Type check of the same name; Shortcut has no isPaymentApp. The JvmName
     * getters below are needed because a plain isBlik property getter would compile to isBlik(),
     * clashing with these functions on the JVM.
     */
    fun isBlik() = type.isBlik()
    fun isHighwaysVas() = type.isHighwaysVas()
    fun isLoyaltyProgram() = type.isLoyaltyProgram()
    fun isP2pTransfer() = type.isP2pTransfer()
    fun isParking() = type.isParking()
    fun isNewShortcut() = type.isNewShortcut()
    fun isTicketVas() = type.isTicketVas()

    // The same checks read as properties (the repository and the activation mappers read them so).
    @get:JvmName("blik") val isBlik: Boolean get() = isBlik()
    @get:JvmName("highwaysVas") val isHighwaysVas: Boolean get() = isHighwaysVas()
    @get:JvmName("loyaltyProgram") val isLoyaltyProgram: Boolean get() = isLoyaltyProgram()
    @get:JvmName("p2pTransfer") val isP2pTransfer: Boolean get() = isP2pTransfer()
    @get:JvmName("parking") val isParking: Boolean get() = isParking()
    @get:JvmName("newShortcut") val isNewShortcut: Boolean get() = isNewShortcut()
    @get:JvmName("ticketVas") val isTicketVas: Boolean get() = isTicketVas()
}
