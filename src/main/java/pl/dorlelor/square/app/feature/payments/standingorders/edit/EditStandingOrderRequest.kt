/*
 * Describes one edit of a standing order: operation selects change, suspend or resume, while the
 * change payload and the date range serialized as "suspend" are optional and default to null.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.edit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.feature.payments.standingorders.SaveStandingOrderRequest

@Serializable
data class EditStandingOrderRequest(
    val operation: Operation,
    val change: SaveStandingOrderRequest? = null,
    @SerialName("suspend") val suspensionDate: DateRange? = null
) {
    @Serializable
    enum class Operation {
        CHANGE,
        SUSPEND,
        RESUME
    }
}
