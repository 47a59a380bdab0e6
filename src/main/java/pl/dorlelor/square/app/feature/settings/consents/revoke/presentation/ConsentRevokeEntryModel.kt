/*
 * Carries the consent entry to revoke together with its data group type and history direction; the
 * revoke form builds its screen from this model.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation

import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.ConsentHistoryType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDataResponseType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse

data class ConsentRevokeEntryModel(
    val consent: HistoryDetailsResponse,
    val consentType: HistoryDataResponseType,
    val direction: ConsentHistoryType
)
