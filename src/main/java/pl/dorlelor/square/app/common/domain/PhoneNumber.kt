/*
 * Holds a phone number split into prefix and local part; toString gives the two joined.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.util.PhoneNumbers

@Serializable
data class PhoneNumber(
    val prefix: String,
    @SerialName("phone_number") val phoneNumber: String,
    @SerialName("id_operator") val idOperator: String? = null
) {
    val whole: String = prefix + phoneNumber
    /**
     * Must stay below whole, which it reads during construction.
     */
    val sanitized: String = PhoneNumbers.normalizePhone(whole)

    companion object Fields

    override fun toString(): String {
        return whole
    }
}
