/*
 * Serializable body that carries one phone number under the key phone, the property's own name.
 */
package pl.dorlelor.square.app.feature.blik.domain.ticket

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PhoneNumber

@Serializable
data class BlockBlikTransferRequestSenderPhoneNumber(
    val phone: PhoneNumber,
)
