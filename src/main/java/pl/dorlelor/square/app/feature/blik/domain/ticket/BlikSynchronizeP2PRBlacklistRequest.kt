/*
 * Serializable request body that sends a list of phone numbers under the JSON key
 * phones_blacklist.
 */
package pl.dorlelor.square.app.feature.blik.domain.ticket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PhoneNumber

@Serializable
data class BlikSynchronizeP2PRBlacklistRequest(
    @SerialName("phones_blacklist")
    val list: List<PhoneNumber>,
)
