/*
 * Lists the navigation targets of the selfie flow as a sealed hierarchy, so an exhaustive when
 * over it must handle each case. Screen targets carry the presenter or view for that destination,
 * while Dismiss and Back carry nothing.
 */
package pl.dorlelor.square.app.feature.selfie

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationView
import pl.dorlelor.square.app.feature.sylano.facescanmanual.SylanoFaceScanManualContract

sealed class SelfieNavigation: CommonMarker {
    object Dismiss : SelfieNavigation()

    class ManualFaceScan(
        val presentation: SylanoFaceScanManualContract,
    ) : SelfieNavigation()

    class FaceScan(
        val presentation: IdentityVerificationView,
    ) : SelfieNavigation()

    class AuthorizationScreen(
        val presentation: ProcessResultPresenter
    ) : SelfieNavigation()

    object Back : SelfieNavigation()
    /**
     * Carries a GuardedTask. As a data class, it equals another instance holding an equal task,
     * while the plain classes above compare by identity.
     */
    data class ReturnToLastScreen(val action: GuardedTask) :
        SelfieNavigation()
}
