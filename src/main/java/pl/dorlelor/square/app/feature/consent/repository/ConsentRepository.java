/*
 * Repository contract for consents: verifying a code, listing and reading consents and their
 * status, and accepting or revoking them. It also fetches bundles, fee-and-time prognoses and
 * history by type.
 */
package pl.dorlelor.square.app.feature.consent.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.consent.domain.ConsentAcceptQuery;
import pl.dorlelor.square.app.feature.consent.domain.ConsentBundleQuery;
import pl.dorlelor.square.app.feature.consent.domain.ConsentRevokeRequest;
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse;
import pl.dorlelor.square.app.feature.consent.domain.GetinCode;
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest;

/**
 * Each method is a suspending call: the continuation receives the result, and the returned Object
 * is either that result or the coroutine suspension marker.
 */
public interface ConsentRepository {
    Object verifyGetinCode(GetinCode getinCode, Continuation continuation);

    Object getConsents(Continuation continuation);

    Object getConsent(String consentId, Continuation continuation);

    Object getConsentStatus(String consentId, Continuation continuation);

    /**
     * Acceptance names the consent by id and passes its query as a separate argument.
     */
    Object acceptConsent(String consentId, ConsentAcceptQuery consentAcceptQuery, Continuation continuation);

    Object revokeConsent(ConsentRevokeRequest consentRevokeRequest, Continuation continuation);

    Object getConsentBundle(ConsentBundleQuery responseTitle, Continuation continuation);

    Object getPrognoseFeeAndTime(PrognoseFeeAndTimeRequest prognoseFeeAndTimeRequest, Continuation continuation);

    Object getConsentHistory(GetHistoryResponse.ConsentHistoryType consentHistoryType, Continuation continuation);
}
