package pl.dorlelor.square.app.feature.parking.domain

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.putIfNotNull

class ParkingDurationRequest(
    private val login: String? = null,
    private val duration: Duration
) {
    fun toMap(): Map<String, String?> {
        return buildMap {
            putIfNotNull("login", login)
            // Duration is required here; truncated to whole minutes, so 59 seconds sends "0".
            putIfNotNull("duration", duration.inWholeMinutes.toString())
        }
    }

}
