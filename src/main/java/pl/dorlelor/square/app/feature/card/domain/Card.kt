/*
 * Models a user's payment cards as a sealed hierarchy that kotlinx.serialization decodes from
 * JSON. The four variants share the abstract properties of Card and implement label, permission
 * and titled-value interfaces. Each variant maps its JSON keys onto constructor fields and fills a
 * transient code from an identifier when it is built. Status and issuer strings are decoded by
 * string-enum serializers that are given UNKNOWN. CreditCard also holds mutable, non-serialized
 * contract state that callers set through its setters after decoding.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.domain.TitledValue
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Sealed, so a when over Card must cover DebitCard, RelatedDebitCard, CreditCard and CardHistory,
 * and the serializer picks among these four subclasses.
 */
@Serializable
sealed class Card : SerializableLabel, PermissionChecker, TitledValue {
    abstract val status: Status
    abstract override val title: String
    abstract val name: String
    abstract val cardNumber: String
    abstract val issuer: Issuer
    /**
     * Nullable because every variant gives card_owner a null default when the key is absent.
     */
    abstract val cardOwner: String?
    abstract val loyaltyProgramStatus: LoyaltyProgramStatus?
    abstract fun canMakeDefault(): Boolean

    abstract val imagePath: String
    /**
     * Null when the JSON omits the key, which differs from an empty list sent by the backend.
     */
    abstract val mobilePayments: List<MobilePayment>?
    abstract val isVirtual: Boolean
    /**
     * The account name is the card's own id, so code that reads accounts by name receives the card
     * identifier.
     */
    override val accountName: String
        get() = id

    /**
     * takeLast returns the whole string when it has fewer than four characters, so "12" gives "12"
     * and an empty number gives "". For "**** **** **** 4821" it gives "4821".
     */
    fun lastFourDigits(): String {
        return cardNumber.takeLast(4)
    }

    /**
     * Issuer values are read through the nested serializer rather than the default enum
     * serializer.
     */
    @Serializable(with = Issuer.Serializer::class)
    enum class Issuer {
        VISA,
        MASTERCARD,
        UNKNOWN
        ;

        /**
         * Built from all Issuer values with UNKNOWN passed as the second argument.
         */
        object Serializer : StringEnumSerializer<Issuer>(Issuer.values(), Issuer.UNKNOWN)
    }

    /**
     * Status values are read through the nested serializer, which is given UNKNOWN as for Issuer.
     */
    @Serializable(with = Status.Serializer::class)
    enum class Status {
        ACTIVE,
        INACTIVE,
        BLOCKED,
        RESERVED,
        WITHDRAWAL,
        IN_PREPARATION,
        UNKNOWN
        ;

        object Serializer : StringEnumSerializer<Status>(Status.values(), Status.UNKNOWN)
    }

    @Serializable
    data class DebitCard(
        @SerialName("id") override val id: String,
        @SerialName("status") override val status: Status,
        @SerialName("status_loyalty_program") override val loyaltyProgramStatus: LoyaltyProgramStatus? = null,

        @SerialName("is_keep_the_change_active") val keepTheChangeEnabled: Boolean,
        @SerialName("keep_the_change_amount") val keepTheChangeAmount: Money? = null,
        @SerialName("display_name") val givenName: String? = null,

        @SerialName("product_name") override val name: String,

        @SerialName("issuer") override val issuer: Issuer,
        @SerialName("card_number") override val cardNumber: String,
        @SerialName("valid_thru") @Contextual val validUntil: LocalDate,
        @SerialName("activation_date") val activationDate: LocalDate? = null,
        @SerialName("reservation_date") val reservationDate: LocalDate? = null,
        @SerialName("image_path") override val imagePath: String,
        @SerialName("is_multicurrency") val isMulticurrency: Boolean = false,

        @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,

        @SerialName("proposals") val proposals: List<ContextualProposal>,
        @SerialName("mobile_payments") override val mobilePayments: List<MobilePayment>? = null,

        @SerialName("card_owner") override val cardOwner: String? = null,
        @SerialName("limits") val limits: CardLimits,
        @SerialName("account") val account: ProductItem? = null,
        @SerialName("attached_accounts") val attachedAccounts: List<BaseProduct>? = null,
        @SerialName("blockades") val blockades: Money? = null,
        @SerialName("insurance") val insurance: CardInsurance? = null,
        @SerialName("is_default") val isDefault: Boolean = false,
        @SerialName("is_virtual") override val isVirtual: Boolean = false
    ) : Card() {
        // Reservation date when present, otherwise the validity date
        @Transient
        val effectiveValidUntil: LocalDate = reservationDate ?: validUntil

        // Set from id when the object is built and left out of the JSON, so a decoded card always
        // has code equal to its id.
        @Transient
        override val code: String = id

        // Falls back to the product name: givenName "Travel" gives "Travel", and a missing
        // display_name gives the product_name value.
        override val title: String
            get() = givenName ?: name

        // Depends only on the MAKE_AS_DEFAULT action passed to hasPermission, not on the isDefault
        // flag.
        override fun canMakeDefault(): Boolean = hasPermission(ActionType.MAKE_AS_DEFAULT)
    }

    /**
     * Unlike DebitCard, this variant reads the default flag and mobile payments under camelCase
     * keys "isDefault" and "mobilePayments", leaves isDefault null when absent, and has no limits,
     * proposals or account fields.
     */
    @Serializable
    data class RelatedDebitCard(
        @SerialName("id") override val id: String,
        @SerialName("status") override val status: Status,
        @SerialName("status_loyalty_program") override val loyaltyProgramStatus: LoyaltyProgramStatus? = null,

        @SerialName("display_name") val givenName: String? = null,
        @SerialName("product_name") override val name: String,
        @SerialName("issuer") override val issuer: Issuer,
        @SerialName("card_number") override val cardNumber: String,
        @SerialName("valid_thru") @Contextual val validUntil: LocalDate,
        @SerialName("image_path") override val imagePath: String,
        @SerialName("is_multicurrency") val isMulticurrency: Boolean = false,
        @SerialName("is_virtual") override val isVirtual: Boolean = false,

        @SerialName("is_keep_the_change_active") val keepTheChangeEnabled: Boolean,
        @SerialName("keep_the_change_amount") val keepTheChangeAmount: Money? = null,

        @SerialName("card_owner") override val cardOwner: String? = null,
        @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,

        @SerialName("isDefault") val isDefault: Boolean? = null,
        @SerialName("mobilePayments") override val mobilePayments: List<MobilePayment>? = null,

    ) : Card() {
        /**
         * Copied from id at construction and never serialized.
         */
        @Transient
        override val code: String = id

        /**
         * Same fallback as DebitCard: the display name first, otherwise the product name.
         */
        override val title: String
            get() = givenName ?: name

        /**
         * Same permission check as the other variants.
         */
        override fun canMakeDefault(): Boolean = hasPermission(ActionType.MAKE_AS_DEFAULT)
    }

    /**
     * status has no SerialName, so it is read under its property name "status".
     * permittedOperations has no default, so it must be present in the JSON, and validThru may be
     * null. The transient constructor parameters need defaults so that decoding can build the
     * object without them.
     */
    @Serializable
    data class CreditCard(
        override val status: Status,
        @SerialName("status_loyalty_program") override val loyaltyProgramStatus: LoyaltyProgramStatus? = null,

        @SerialName("id") override val id: String,
        @SerialName("product_name") override val name: String,
        @SerialName("display_name") val givenName: String? = null,
        @SerialName("issuer") override val issuer: Issuer,
        @SerialName("card_number") override val cardNumber: String,
        @SerialName("activation_date") @Contextual val activationDate: LocalDate? = null,
        @SerialName("reservation_date") val reservationDate: LocalDate? = null,
        @SerialName("valid_thru") @Contextual val validThru: LocalDate? = null,
        @SerialName("blockades") val blockades: Money? = null,
        @SerialName("card_owner") override val cardOwner: String? = null,
        @SerialName("image_path") override val imagePath: String,
        @SerialName("limits") val limits: CardLimits,
        @SerialName("permitted_operations") override val permittedOperations: PermittedOperations,
        @SerialName("proposals") val proposals: List<ContextualProposal>? = null,
        @SerialName("mobile_payments") override val mobilePayments: List<MobilePayment>? = null,
        @SerialName("is_virtual") override val isVirtual: Boolean = false,
        @Transient private var creditCardContractIsDefault: Boolean? = null,
        @Transient val contractPermissions: MutableList<ActionType> = mutableListOf(),
        @Transient var contractAvailableBalance: Money? = null
    ) : Card() {
        // Uses only the product name, even when display_name was decoded into givenName.
        override val title: String
            get() = name

        override fun canMakeDefault(): Boolean = hasPermission(ActionType.MAKE_AS_DEFAULT)

        // Mutable and excluded from the JSON; it stays null until a caller assigns it.
        @Transient
        var contractText: String? = null

        // Copied from id, as in the other variants.
        @Transient
        override val code: String = id

        // Replaces the contents in place, so the contractPermissions list object stays the same
        // and holders of it see the new entries. Passing an empty list leaves it empty.
        fun setContractPermissions(list: List<ActionType>) {
            this.contractPermissions.clear()
            this.contractPermissions.addAll(list)
        }

        // Stores the flag as given, including null, in a private field that is not serialized.
        fun setContractDefault(contractIsDefault: Boolean?) {
            this.creditCardContractIsDefault = contractIsDefault
        }

        /** The card's fields under the names the credit card screen mapper reads them by. */
        val maskedNumber: String get() = cardNumber
        // Each alias reads the backing field on every access, so it follows any copy() made with
        // new values.
        val orderDate: LocalDate? get() = reservationDate
        val expirationDate: LocalDate? get() = validThru
        val authorizedPerson: String? get() = cardOwner
        // The balance shown to the mapper is the blockades amount, not a separate balance field.
        val balance: Money? get() = blockades
    }

    /**
     * A card history entry carries two identifiers: id for the card and id_card_history for the
     * entry itself.
     */
    @Serializable
    data class CardHistory(
        @SerialName("id") override val id: String,
        @SerialName("id_card_history") val idCardHistory: String,
        @SerialName("status") override val status: Status,
        @SerialName("status_loyalty_program") override val loyaltyProgramStatus: LoyaltyProgramStatus? = null,

        @SerialName("display_name") val givenName: String? = null,
        @SerialName("product_name") override val name: String,
        @SerialName("issuer") override val issuer: Issuer,
        @SerialName("card_number") override val cardNumber: String,
        @SerialName("valid_thru") @Contextual val validUntil: LocalDate,
        @SerialName("image_path") override val imagePath: String,
        @SerialName("is_multicurrency") val isMulticurrency: Boolean = false,
        @SerialName("is_virtual") override val isVirtual: Boolean = false,

        @SerialName("is_keep_the_change_active") val keepTheChangeEnabled: Boolean,
        @SerialName("keep_the_change_amount") val keepTheChangeAmount: Money? = null,

        @SerialName("card_owner") override val cardOwner: String? = null,
        @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,

        @SerialName("isDefault") val isDefault: Boolean? = null,
        @SerialName("mobilePayments") override val mobilePayments: List<MobilePayment>? = null,
    ) : Card() {

        /**
         * Taken from idCardHistory rather than id, so two entries of the same card (id "C1",
         * history ids "H1" and "H2") get the codes "H1" and "H2", while accountName still returns
         * "C1" for both.
         */
        @Transient
        override val code: String = idCardHistory

        /**
         * The display name when present, otherwise the product name.
         */
        override val title: String get() = givenName ?: name

        /**
         * Same permission check as the other variants.
         */
        override fun canMakeDefault(): Boolean = hasPermission(ActionType.MAKE_AS_DEFAULT)
    }
}
