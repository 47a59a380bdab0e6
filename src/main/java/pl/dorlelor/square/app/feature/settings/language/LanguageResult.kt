/*
 * Outcomes of an interaction: NoOp when the form is unchanged, Ignored for unhandled entities, and
 * Proceed carrying the task to run.
 */
package pl.dorlelor.square.app.feature.settings.language

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class LanguageResult : CommonMarker {
    object NoOp : LanguageResult()
    object Ignored : LanguageResult()
    data class Proceed(
        val proceed: GuardedTask,
    ) : LanguageResult()
}
