package pl.dorlelor.square.app.feature.highways.presentation.activation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * The activation screen's contract under the names its presenter implements it by: the title, the
 * screen data load and the result for a clicked entity (HighwayActivationScreen's getTitle, getTask
 * and createResult).
 */
interface HighwaysActivationView {

    val toolbar: RichText

    fun loadScreenData(): GuardedTask

    fun toViewState(entity: Placeholder): ActivationResult
}
