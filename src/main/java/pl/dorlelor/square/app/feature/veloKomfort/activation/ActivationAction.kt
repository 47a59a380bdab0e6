/*
 * Defines the two results an activation interaction can lead to: showing a given external screen
 * presentation, or the close action.
 */
package pl.dorlelor.square.app.feature.veloKomfort.activation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

sealed class ActivationAction : CommonMarker {
    class PresentationAction(val presentation: ExternalScreen) : ActivationAction()
    object CloseAction : ActivationAction()
}
