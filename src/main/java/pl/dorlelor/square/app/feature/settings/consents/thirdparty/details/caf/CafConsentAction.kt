/*
 * Results the CAF consent details presenter returns for an interaction: either nothing to do, or
 * showing a revoke screen built from given dependencies.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.RevokeConsentDependencies

sealed class CafConsentAction : CommonMarker {
    object NoAction : CafConsentAction()

    class ShowRevokeAction(
        val presentation: RevokeConsentDependencies
    ) : CafConsentAction()
}
