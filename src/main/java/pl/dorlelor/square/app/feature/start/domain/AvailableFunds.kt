/*
 * Start-screen funds summary deserialized from JSON with snake_case keys mapped by SerialName;
 * amount and percent fall back to null when absent, while the other fields must be present.
 */
package pl.dorlelor.square.app.feature.start.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class AvailableFunds(
    val enabled: Boolean,
    @SerialName("is_encouragement_visible") val encouragementVisible: Boolean,
    val amount: Money? = null,
    val percent: Int? = null,
    @SerialName("no_transactions") val noTransactions: Boolean,
    @SerialName("no_login") val noLogin: Boolean,
    @SerialName("last_operation") val lastOperations: List<StartScreenTransferItem>,
)
