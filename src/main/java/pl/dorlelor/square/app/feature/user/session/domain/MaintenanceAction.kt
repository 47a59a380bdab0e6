/*
 * Result of a maintenance run: wait the given delay and run again, or stop.
 */
package pl.dorlelor.square.app.feature.user.session.domain

import kotlin.time.Duration

sealed interface MaintenanceAction {
    data class NextMaintenance(val delay: Duration) : MaintenanceAction
    object StopMaintenance : MaintenanceAction
}
