/*
 * Describes who a BLIK transfer request goes to and for how much.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber

/**
 * name defaults to null, so decoding succeeds when it is absent.
 */
@Serializable
data class BlikTransferRequestReceiver(
    val amount: Money,
    val phone: PhoneNumber,
    val name: String? = null
)
