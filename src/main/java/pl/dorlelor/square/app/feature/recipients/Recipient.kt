/*
 * Models a payment recipient as the server sends it, in two sealed forms (full details and a
 * popular-recipient entry), plus a request body for creating one. All three use the same JSON
 * field names. The base class maps recipient fields onto the transfer-details contract: the swift
 * and account-name slots carry the recipient's id, the country slot carries the sanitized phone,
 * and the city slot carries the display name. Each form builds a string key from its id, name,
 * account number and phone, and for popular entries that key also serves as the id.
 */
package pl.dorlelor.square.app.feature.recipients

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.TaxDeclarationData
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Details and Popular are the only subclasses, so the when expression in swift covers every case
 * without an else branch, and a new subclass must add its own branch there.
 */
@Serializable
@SerialName("recipient")
sealed class Recipient : IdentifiablePlaceholder, RecipientDetails, PermissionChecker {
    abstract val type: Type
    abstract override val name: String
    abstract val displayName: String?
    abstract val phoneNumber: PhoneNumber?
    abstract val transferTitle: String?
    abstract val transferAmount: Money?
    abstract val isTrusted: Boolean
    abstract override val accountNumber: AccountNumber?
    abstract val phoneTransferRequestStatus: PhoneTransferRequestStatus?

    @Transient
    private val placeholderKey: String = IdentifiablePlaceholder.create().id

    /**
     * Picks the id by subclass: the server id for Details, the nullable recipientId for Popular. A
     * popular entry without a recipientId therefore yields null here, even though its own id is
     * never null.
     */
    override val swift: String?
        get() = when (this) {
            is Details -> id
            is Popular -> recipientId
        }

    /**
     * Returns the same value as swift, so the two slots always match.
     */
    override val accountName: String?
        get() = swift

    /**
     * Null when there is no phone number, otherwise the phone's sanitized form.
     */
    override val country: String?
        get() = phoneNumber?.sanitized

    /** The own name, as the recipient form fills its own-name field from it. */
    override val city: String?
        get() = displayName

    /**
     * Creation body with the same field names as Details but no id, trust flag, request status or
     * permitted operations. Every field except type and name may be left null.
     */
    @Serializable
    data class Request(
        @SerialName("account_type")
        val type: Type,
        @SerialName("name")
        val name: String,
        @SerialName("display_name")
        val displayName: String? = null,
        @SerialName("address")
        val address: String? = null,
        @SerialName("account_number")
        val accountNumber: AccountNumber? = null,
        @SerialName("phone")
        val phoneNumber: PhoneNumber? = null,
        @SerialName("email")
        val email: String? = null,
        @SerialName("bank")
        val bank: Bank? = null,
        @SerialName("tax_declaration_data")
        val taxDeclarationData: TaxDeclarationData? = null,
        @SerialName("transfer_title")
        val transferTitle: String? = null,
        @SerialName("transfer_amount")
        val transferAmount: Money? = null
    )

    /**
     * Full recipient record whose id comes straight from the server. Permitted operations fall
     * back to the empty set when the field is absent.
     */
    @Serializable
    data class Details(
        @SerialName("account_type")
        override val type: Type,
        @SerialName("name")
        override val name: String,
        @SerialName("display_name")
        override val displayName: String?,
        @SerialName("address")
        override val address: String?,
        @SerialName("account_number")
        override val accountNumber: AccountNumber?,
        @SerialName("phone")
        override val phoneNumber: PhoneNumber?,
        @SerialName("email")
        val email: String?,
        @SerialName("bank")
        override val bank: Bank?,
        @SerialName("tax_declaration_data")
        override val taxDeclarationData: TaxDeclarationData?,
        @SerialName("transfer_title")
        override val transferTitle: String?,
        @SerialName("transfer_amount")
        override val transferAmount: Money?,
        @SerialName("is_trusted")
        override val isTrusted: Boolean,
        @SerialName("p2pr_status")
        override val phoneTransferRequestStatus: PhoneTransferRequestStatus?,
        @SerialName("id")
        override val id: String,
        @SerialName("permitted_operations")
        override val permittedOperations: PermittedOperations = PermittedOperations.empty
    ) : Recipient() {
        // Built at construction from the constructor values, so copy() rebuilds it. A null account
        // number or phone is written into the template as the text null: id 7 and name Ann with
        // neither gives 7Annnullnull.
        @SerialName("entityId")
        val key: String = "$id$name${accountNumber?.number}${phoneNumber?.whole}"

        // The company a recipient belongs to, when the bank gives one; the details screen shows it before the name.
        @SerialName("company_name")
        val companyName: String? = null

        // Null both when there is no account number and when its number is null or empty, so
        // callers get either a usable number or nothing.
        val validAccountNumber: AccountNumber?
            get() = accountNumber.takeIf { !it?.number.isNullOrEmpty() }

        // Falls back to name only when displayName is null; an empty display name is returned as
        // it is.
        val displayNameOrName: String
            get() = displayName ?: name
    }

    @Serializable
    data class Popular(
        @SerialName("account_type")
        override val type: Type,
        @SerialName("name")
        override val name: String,
        @SerialName("display_name")
        override val displayName: String?,
        @SerialName("address")
        override val address: String?,
        @SerialName("account_number")
        override val accountNumber: AccountNumber?,
        @SerialName("phone")
        override val phoneNumber: PhoneNumber?,
        @SerialName("email")
        val email: String?,
        @SerialName("bank")
        override val bank: Bank?,
        @SerialName("tax_declaration_data")
        override val taxDeclarationData: TaxDeclarationData?,
        @SerialName("transfer_title")
        override val transferTitle: String?,
        @SerialName("transfer_amount")
        override val transferAmount: Money?,
        @SerialName("is_trusted")
        override val isTrusted: Boolean,
        @SerialName("p2pr_status")
        override val phoneTransferRequestStatus: PhoneTransferRequestStatus?,
        @SerialName("id")
        val recipientId: String?,
        @SerialName("permitted_operations")
        override val permittedOperations: PermittedOperations = PermittedOperations.empty
    ) : Recipient() {
        /**
         * Same recipe as in Details but led by recipientId, so a missing recipientId puts the text
         * null at the front.
         */
        @SerialName("entityId")
        val key: String = "$recipientId$name${accountNumber?.number}${phoneNumber?.whole}"

        /**
         * Popular entries expose the composite key instead of the server id, so their id depends
         * on name, account number and phone as well as recipientId.
         */
        override val id: String
            get() = key
    }

    enum class Type : IdentifiablePlaceholder {
        FOREIGN,
        DOMESTIC,
        TAX_OFFICE;

        /**
         * Uses the constant's name, such as TAX_OFFICE, so each type has a fixed id.
         */
        override val id: String
            get() = name
    }
}
