/*
 * Possible outcomes of handling an entity: a Proceed carrying the submit task, Ignored, or the
 * Idle fallback.
 */
package pl.dorlelor.square.app.feature.settings.limits

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class LimitsResult : CommonMarker {
    object Idle : LimitsResult()
    data class Proceed(val result: GuardedTask) : LimitsResult()
    object Ignored : LimitsResult()
}
