/*
 * Suspending status lookup for a raw list of msisdn values and a given PhoneNumberStatus.
 */
package pl.dorlelor.square.app.feature.recipients.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus;

public interface RecipientStatusRepository {

    Object fetchStatus(List msisdn, PhoneNumberStatus status, Continuation continuation);

}
