/*
 * Declares suspending get, update, verify and delete calls on the mobile profile; every call
 * except get takes an id.
 */
package pl.dorlelor.square.app.feature.user.mobile.repository;

import kotlin.coroutines.Continuation;

public interface MobileProfileRepository {

    Object deleteMobileProfile(String id, Continuation continuation);

    Object getMobileProfile(Continuation continuation);

    Object updateMobileProfile(String id, Continuation continuation);

    Object verifyMobileProfile(String id, Continuation continuation);
}
