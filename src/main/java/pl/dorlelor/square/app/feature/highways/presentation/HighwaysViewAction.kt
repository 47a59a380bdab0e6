/*
 * Screen outcomes for highway actions: a dialog to show, a guarded task to run as the result, or
 * None for nothing.
 */
package pl.dorlelor.square.app.feature.highways.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation

abstract class HighwaysViewAction : CommonMarker {
    class Result(val result: GuardedTask) : HighwaysViewAction()
    object None : HighwaysViewAction()
    class Dialog(val dialogModel: DialogPresentation) : HighwaysViewAction()
}
