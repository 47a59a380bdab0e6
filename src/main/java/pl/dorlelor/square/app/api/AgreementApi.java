/*
 * Suspending fetch of an agreement list for a type and key; the Object return is either the result
 * or the suspension marker.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList;
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType;

public interface AgreementApi {
    Object fetchAgreement(AgreementType agreementType, String key, Continuation<? super AgreementList> continuation);
}
