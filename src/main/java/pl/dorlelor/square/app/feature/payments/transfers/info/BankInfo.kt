/*
 * Holds a bank lookup result decoded from JSON: the account type and an optional bank, exposed
 * through RecipientInfo's type and optional.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Optional

/**
 * Missing fields decode to UNKNOWN and Absent.
 */
@Serializable
data class BankInfo(
    @SerialName("account_type")
    @Serializable(with = Type.TypeSerializer::class)
    val recipientType: Type = Type.UNKNOWN,
    @SerialName("bank")
    val recipientBank: Optional<Bank> = Optional.Absent,
) : RecipientInfo() {
    override val optional: Optional<Bank>
        get() = recipientBank

    override val type: Type
        get() = recipientType
}
