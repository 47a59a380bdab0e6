/*
 * The result of a consent-row interaction: EmptyState, or AisState or CafState carrying the
 * details dependencies that ThirdPartyConsentsPresenter.createPresenter builds for the chosen
 * consent.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais.AisConsentDetailsDependencies
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.CafConsentDetailsDependencies

sealed class ThirdPartyConsentState : CommonMarker {
    object EmptyState : ThirdPartyConsentState()
    class AisState(val presentation: AisConsentDetailsDependencies) : ThirdPartyConsentState()
    class CafState(val presentation: CafConsentDetailsDependencies) : ThirdPartyConsentState()
}
