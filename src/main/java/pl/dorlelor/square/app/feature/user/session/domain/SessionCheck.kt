/*
 * Outcome of a session check: check again after a delay, expired, or ended.
 */
package pl.dorlelor.square.app.feature.user.session.domain

import kotlin.time.Duration

sealed interface SessionCheck {
    data class Check(val delay: Duration) : SessionCheck
    object Expired : SessionCheck
    object Ended : SessionCheck
}
