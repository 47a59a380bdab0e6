/*
 * Updates one boolean setting in Kotlin suspend style, with the result passed through the
 * Continuation.
 */
package pl.dorlelor.square.app.feature.finance.repository;

import kotlin.coroutines.Continuation;

public interface FinanceRepository {

	Object updateSetting(Boolean enabled, Continuation continuation);
}
