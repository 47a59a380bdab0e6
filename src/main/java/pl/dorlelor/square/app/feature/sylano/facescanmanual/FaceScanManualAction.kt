/*
 * Defines the two outcomes of a face scan manual interaction: show a guarded task's presentation,
 * or finish.
 */
package pl.dorlelor.square.app.feature.sylano.facescanmanual

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class FaceScanManualAction: CommonMarker {

    class ShowPresentation(val presentation: GuardedTask) : FaceScanManualAction()
    object Finished : FaceScanManualAction()
}
