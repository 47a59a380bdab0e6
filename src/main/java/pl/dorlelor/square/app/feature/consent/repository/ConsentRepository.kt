/*
 * Declares the suspending calls of the consent feature: checking a Getin code, reading the consent
 * list, one consent, its status or a bundle, accepting and revoking, a fee and time forecast, and
 * history by type.
 */
package pl.dorlelor.square.app.feature.consent.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.consent.domain.ConsentAcceptQuery
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRevokeRequest
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetinCode
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeStatusModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest

/**
 * Suspending consent calls.
 */
interface ConsentRepository {
    suspend fun verifyGetinCode(getinCode: GetinCode): GetinCodeStatusModel

    /**
     * Typed Any?, so callers must check or cast the result themselves, and null is an allowed
     * answer.
     */
    suspend fun getConsents(): Any?

    suspend fun getConsent(consentId: String): ConsentGetModel

    /**
     * Status, details and acceptance all address a consent by its id.
     */
    suspend fun getConsentStatus(consentId: String): ConsentRedirectResponseModel

    /**
     * Addresses the bundle by its id, unlike the per-consent calls, and answers with a
     * confirmation result.
     */
    suspend fun acceptConsent(bundleId: String, request: ConsentAcceptQuery): ConfirmationResult

    /**
     * Revocation takes a request object rather than a consent id.
     */
    suspend fun revokeConsent(consentId: ConsentRevokeRequest): ConfirmationResult

    /**
     * One call serves every way in; the implementation picks the source by the ConsentEntryModel
     * subtype it gets.
     */
    suspend fun getConsentBundle(model: ConsentEntryModel): ConsentGetModel

    suspend fun getPrognoseFeeAndTime(request: PrognoseFeeAndTimeRequest): PrognoseFeeAndTimeModel

    /**
     * History is filtered by consent history type.
     */
    suspend fun getConsentHistory(type: GetHistoryResponse.ConsentHistoryType): GetHistoryResponse
}
