/*
 * Outcome of an interaction on the consent details screen: stay idle, or open the revoke flow with
 * its presentation.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.RevokeConsentDependencies

internal sealed class ConsentDetailsState : CommonMarker {
    object Idle : ConsentDetailsState()
    class RevokeDetails(val presentation: RevokeConsentDependencies) : ConsentDetailsState()
}
