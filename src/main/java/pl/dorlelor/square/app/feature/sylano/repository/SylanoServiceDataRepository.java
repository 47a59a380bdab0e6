/*
 * Declares suspend-style storage for sylano service data. Saving takes a response object and
 * fetching takes a request object; both take a trailing Continuation and return Object.
 */
package pl.dorlelor.square.app.feature.sylano.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataRequest;
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse;

public interface SylanoServiceDataRepository {

    Object saveServiceData(SylanoServiceDataResponse sylanoServiceDataResponse, Continuation continuation);

    Object fetchServiceData(SylanoServiceDataRequest sylanoServiceDataRequest, Continuation continuation);
}
