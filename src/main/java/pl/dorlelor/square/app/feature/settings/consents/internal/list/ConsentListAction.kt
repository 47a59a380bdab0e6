/*
 * Declares the actions the consent list can raise; Details carries the history details of one
 * picked entry.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.list

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse

sealed class ConsentListAction : ActionItem {

    class Details(
        val details: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
    ) : ConsentListAction()
}
