package pl.dorlelor.square.app.feature.parking.domain

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.putIfNotNull

class ParkingDurationRequest(
    private val login: String? = null,
    private val duration: Duration?,
    private val cityId: Long? = null,
) {
    fun toMap(): Map<String, String?> {
        return buildMap {
            putIfNotNull("login", login)
            // Truncated to whole minutes, so 59 seconds sends "0"; a null duration is left out.
            putIfNotNull("duration", duration?.inWholeMinutes?.toString())
            putIfNotNull("id_city", cityId?.toString())
        }
    }

}
