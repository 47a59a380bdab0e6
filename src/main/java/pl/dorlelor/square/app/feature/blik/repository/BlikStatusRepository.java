/*
 * Exposes the current BlikStatus as a StateFlow, together with a synchronous enabled check and a
 * suspending setter.
 */
package pl.dorlelor.square.app.feature.blik.repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlow;

import pl.dorlelor.square.app.feature.blik.domain.BlikStatus;

public interface BlikStatusRepository {

    StateFlow<BlikStatus> getStatusFlow();

    boolean isStatusEnabled();

    Object setStatus(BlikStatus blikStatus, Continuation continuation);
}
