/*
 * Lists the four outcomes StartScreenPresenter.createState returns: two objects that carry
 * nothing, one that carries an external screen, and one that carries the guarded save task.
 */
package pl.dorlelor.square.app.feature.settings.startscreen

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

internal sealed class StartScreenResult : CommonMarker {
    object IgnoredResult : StartScreenResult()
    object SkippedResult : StartScreenResult()

    data class ExternalService(val presentation: ExternalScreen) : StartScreenResult()
    data class Proceed(val result: GuardedTask) : StartScreenResult()
}
