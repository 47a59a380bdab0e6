/*
 * Represents a phone-number transfer recipient through the RecipientDetails interface. At
 * construction it derives a normalized and a display-formatted number from either the plain string
 * or the structured PhoneNumber. The country, city and accountName slots carry the normalized
 * phone, displayName and recipientId. Equality and hashing use only name, displayName and
 * normalized phone, so recipients differing in id or status compare equal.
 */
package pl.dorlelor.square.app.common.domain.phone

import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.mapper.PhoneMapper
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.PhoneNumbers
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.PhoneTransferRequestStatus
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

data class PhoneRecipient(
    val recipientId: String? = null,
    override val name: String? = null,
    val displayName: String? = null,
    val phoneTransferRequestStatus: PhoneTransferRequestStatus? = null,
    val phoneNumberPlain: String? = null,
    val phoneNumber: PhoneNumber? = null
) : RecipientDetails, IdentifiablePlaceholder {

    /**
     * Fails construction with IllegalArgumentException when both number sources are null. The
     * plain string takes precedence here.
     */
    private val normalizedPhone: String =
        PhoneNumbers.normalizePhone(requireNotNull(phoneNumberPlain ?: phoneNumber?.whole))

    /**
     * Takes the opposite precedence to normalizedPhone: the structured number wins. For example,
     * prefix "+48" gives "+48", a space, then the grouped digits.
     */
    val formattedNumber: String =
        phoneNumber?.let {
            if (it.prefix.isEmpty()) {
                GroupingFormatter.groupByThree(it.phoneNumber)
            } else {
                "${it.prefix} ${GroupingFormatter.groupByThree(it.phoneNumber)}"
            }
        } ?: phoneNumberPlain?.let {
            PhoneMapper.formatPhoneNumber(it)
        } ?: throw IllegalArgumentException("Phone number of PhoneRecipient is null! $this")

    override val country: String
        get() = normalizedPhone
    override var address: String? = null
    override val bank: Bank? = null
    override var accountNumber: AccountNumber? = null
    override val iban: AccountNumber?
        get() = accountNumber
    override val city: String?
        get() = displayName
    override val accountName: String?
        get() = recipientId

    /**
     * Null parts appear as the text "null", so two recipients without a name still differ by
     * phone.
     */
    override val id: String get() = "$name$city$country"

    /**
     * Keeps the structured number only when it has a prefix. Otherwise it reformats
     * formattedNumber and splits at the first space. With no space, the single piece becomes both
     * prefix and number.
     */
    fun toPhoneNumber(): PhoneNumber = phoneNumber?.takeIf { it.prefix.isNotEmpty() }
        ?: PhoneMapper.formatPhoneNumber(formattedNumber)
            .splitToSequence(*" ".toCharArray(), limit = 2)
            .let { PhoneNumber(prefix = it.first(), phoneNumber = it.last().removeWhitespace()) }

    /**
     * Reads only constructor values, so the exception message in formattedNumber can call it
     * before the derived fields are set.
     */
    override fun toString(): String {
        return "PhoneRecipient(id=$recipientId, name=$name, displayName=$displayName, phoneTransferRequestStatus=$phoneTransferRequestStatus, phoneNumberPlain=$phoneNumberPlain, phoneNumber=$phoneNumber)"
    }


    /**
     * Matches hashCode below; both ignore recipientId, status and the raw inputs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PhoneRecipient) return false

        if (name != other.name) return false
        if (city != other.city) return false
        if (country != other.country) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + country.hashCode()
        return result
    }
}
