/*
 * A serializable cheque record whose date fields use contextual Instant serializers and whose
 * status and expiry fields take other serial names.
 */
package pl.dorlelor.square.app.feature.blik.domain.cheques

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class BlikCheque(
    val id: String,
    val ticket: String,
    @Contextual
    private val date: Instant,
    @SerialName("label")
    val status: Status,
    val description: String,
    @Contextual
    @SerialName("expiry_date")
    val expiryDate: Instant,
    val amount: Money,
    @SerialName("total_check_amount")
    val totalCheckAmount: Money? = null,
) {
    /**
     * It is decoded from the label field by constant name, for example VALID.
     */
    enum class Status {
        VALID,
        USED,
        EXPIRED,
        CANCELLED,
    }
}
