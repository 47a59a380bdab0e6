/*
 * Actions that open consent details, one for AIS and one for CAF consents, each carrying the
 * history details response to display.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.interaction

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse

sealed class ConsentDetailsAction : ActionItem {
    data class ShowAisConsentDetails(val details: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse) : ConsentDetailsAction()
    data class ShowCafConsentDetails(val details: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse) : ConsentDetailsAction()
}
