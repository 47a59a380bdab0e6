/*
 * Represents an account number as an optional country code plus the number itself, normalised
 * through a whitespace-stripping factory. Equality and hashing treat a null country code the same
 * as "PL". Two serializers are offered: one writes an object with country_code and account_number
 * fields, the other writes only the number as a plain string.
 */
package pl.dorlelor.square.app.feature.account.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.common.util.removeWhitespace

@Serializable(with = AccountNumber.Serializer::class)
data class AccountNumber(val countryCode: String?, val number: String) {

    /**
     * The two parts are joined with no separator, so "PL" and a 26-character number give a
     * 28-character string.
     */
    val fullNumber: String
        get() = if (countryCode != null) "${countryCode}$number" else number

    // A missing country code counts as "PL".
    private val String?.orDefault: String
        get() = this ?: "PL"

    /**
     * Requires exactly 26 characters, with the country code either null or "PL".
     */
    val isPolishAccount: Boolean
        get() = number.length == 26 && countryCode.orDefault == "PL"

    override fun toString(): String = fullNumber

    /**
     * Because of orDefault, AccountNumber(null, "12") equals AccountNumber("PL", "12").
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountNumber) return false

        if (countryCode.orDefault != other.countryCode.orDefault) return false
        if (number != other.number) return false

        return true
    }

    /**
     * Uses the same orDefault value as equals, so numbers that compare equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = countryCode.orDefault.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }


    companion object {
        fun create(countryCode: String? = null, number: String): AccountNumber =
            AccountNumber(countryCode, number.removeWhitespace().trim().toString())
    }


    object Serializer : KSerializer<AccountNumber> {
        @Serializable
        data class Raw(
            @SerialName("country_code") val countryCode: String?,
            @SerialName("account_number") val number: String,
        )

        override val descriptor: SerialDescriptor = Raw.serializer().descriptor

        /**
         * Decoding goes through create, so whitespace in incoming numbers is stripped; encoding
         * writes the stored fields unchanged.
         */
        override fun deserialize(decoder: Decoder): AccountNumber =
            Raw.serializer().deserialize(decoder).let { raw ->
                create(countryCode = raw.countryCode, number = raw.number)
            }

        override fun serialize(encoder: Encoder, value: AccountNumber) =
            Raw.serializer().serialize(encoder, Raw(countryCode = value.countryCode, number = value.number))
    }


    /**
     * Writes only the number, so any country code is dropped; reading creates a value with a null
     * country code.
     */
    object PlainNumberSerializer : KSerializer<AccountNumber> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(this::class.simpleName!!, PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): AccountNumber = create(number = decoder.decodeString())

        override fun serialize(encoder: Encoder, value: AccountNumber) = encoder.encodeString(value.number)
    }
}
