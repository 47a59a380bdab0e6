/*
 * Declares two insurance operations in the Java shape of Kotlin suspend functions. Each takes a
 * Continuation as its last parameter and returns Object.
 */
package pl.dorlelor.square.app.feature.insurance.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.insurance.domain.Insurance;

public interface InsuranceRepository {

    Object updateStatus(Insurance.Status status, boolean forceRefresh, Continuation continuation);

    Object fetchInsurance(String insuranceId, Continuation continuation);
}
