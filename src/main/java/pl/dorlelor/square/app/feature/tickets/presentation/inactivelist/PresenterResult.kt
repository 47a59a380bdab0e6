/*
 * Result of handling an interaction: IgnoredResult when nothing follows, or Proceed carrying the
 * guarded task that builds the next presentation.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class PresenterResult : CommonMarker {
    object IgnoredResult : PresenterResult()

    data class Proceed(
        val presentation: GuardedTask
    ) : PresenterResult()
}
