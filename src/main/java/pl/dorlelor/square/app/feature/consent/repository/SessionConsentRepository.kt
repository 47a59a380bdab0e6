/*
 * Serves the consent repository over a session ApiClient2. Fee and time prognoses go to its
 * transfers API and every other call goes to its consent API. Each method passes its argument
 * through unchanged, except where an id or entry is first wrapped in a PushAuthorizationRequest.
 * Return types are whatever the API methods return.
 */
package pl.dorlelor.square.app.feature.consent.repository

import pl.dorlelor.square.app.feature.consent.domain.ConsentAcceptQuery
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRevokeRequest
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetinCode
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest
import pl.dorlelor.square.app.feature.consent.domain.PushAuthorizationRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class SessionConsentRepository(private val sessionClient: ApiClient2) : ConsentRepository {
    override suspend fun getPrognoseFeeAndTime(
        request: PrognoseFeeAndTimeRequest
    ) = sessionClient.transfersApi.fetchFeeAndTime(
        request
    )

    override suspend fun acceptConsent(
        bundleId: String,
        request: ConsentAcceptQuery
    ) = sessionClient.consentApi.accept(bundleId, request)

    /**
     * Sends the id as authorizeRequestKey, the same request getConsentBundle builds for an
     * AuthorizeRequest entry.
     */
    override suspend fun getConsent(consentId: String) =
        sessionClient.consentApi.getConsent(PushAuthorizationRequest(authorizeRequestKey = consentId))

    /**
     * As an argument expression, the when needs no else branch only because these three branches
     * cover every ConsentEntryModel kind. Each branch sets one field of the request; for example,
     * a Getin entry fills only getinCode.
     */
    override suspend fun getConsentBundle(
        model: ConsentEntryModel
    ) = sessionClient.consentApi.getConsent(
        when (model) {
            is ConsentEntryModel.Getin -> {
                PushAuthorizationRequest(getinCode = model.code)
            }

            is ConsentEntryModel.Push -> {
                PushAuthorizationRequest(pushId = model.parameter)
            }

            is ConsentEntryModel.AuthorizeRequest -> {
                PushAuthorizationRequest(authorizeRequestKey = model.authorizeRequestKey)
            }
        }
    )

    /**
     * Despite its name, consentId is a whole ConsentRevokeRequest, passed as is.
     */
    override suspend fun revokeConsent(consentId: ConsentRevokeRequest) =
        sessionClient.consentApi.revokeConsent(consentId)

    override suspend fun verifyGetinCode(
        code: GetinCode
    ) = sessionClient.consentApi.checkCode(
        code
    )

    override suspend fun getConsentHistory(
        type: GetHistoryResponse.ConsentHistoryType
    ) = sessionClient.consentApi.getHistory(type)

    /**
     * Status comes from the consent API's redirect call for this id.
     */
    override suspend fun getConsentStatus(consentId: String) =
        sessionClient.consentApi.redirect(consentId)

    override suspend fun getConsents() =
        sessionClient.consentApi.getConsents()
}
