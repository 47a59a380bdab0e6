/*
 * Consents list screen state: either nothing is open, or a consent's details screen is shown with
 * its dependencies.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentDetailsDependencies

sealed class ConsentsState : CommonMarker {
    object Idle : ConsentsState()
    class Presented(val presentation: ConsentDetailsDependencies) : ConsentsState()
}
