/*
 * Suspending call that fetches a fee and time forecast for the given request.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest;

public interface PrognoseFeeAndTimeApi {
    Object fetchFeeAndTime(PrognoseFeeAndTimeRequest prognoseFeeAndTimeRequest, Continuation continuation);
}
