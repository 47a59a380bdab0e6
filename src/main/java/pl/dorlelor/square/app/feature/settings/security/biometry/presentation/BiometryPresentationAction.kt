/*
 * Actions the biometry settings screen receives, either through the presenter's read-only holder
 * or from its entity mapping: idle, unsupported, a guarded task to run, an authorization result or
 * a snackbar model.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class BiometryPresentationAction : CommonMarker {

    object Unsupported : BiometryPresentationAction()

    object Idle : BiometryPresentationAction()

    class RunAction(val action: GuardedTask) : BiometryPresentationAction()

    data class ShowAuthorizationResult(
        val authorizationResult: PresentationResult
    ) : BiometryPresentationAction()

    class ShowModel(val model: SnackbarModel) : BiometryPresentationAction()
}
