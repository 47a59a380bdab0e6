/*
 * Holds a serialized availability window with string times; isWithinHours is true only when the
 * flag is set and DateUtils places the current instant inside from–to.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.DateUtils

@Serializable
data class AvailabilityHours(
    val from: String,
    val to: String,
    @SerialName("is_available")
    val isAvailable: Boolean
) {
    fun isWithinHours(): Boolean {
        return isAvailable && DateUtils.isTimeInRange(DateTimeUtils.currentInstant(), from, to)
    }
}
