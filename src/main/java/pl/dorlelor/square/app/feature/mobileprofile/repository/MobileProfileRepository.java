/*
 * Operations on the mobile user's profile: reading it and its settings, changing email and phone
 * number, enabling biometrics, logging out and clearing the cache. Each takes a Continuation and
 * returns Object, the Java-side form of a Kotlin suspend function.
 */
package pl.dorlelor.square.app.feature.mobileprofile.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode;

/**
 * Repozytorium profilu mobilnego.
 */
public interface MobileProfileRepository {

    public Object getProfile(Continuation continuation);

    public Object setEmail(String email, Continuation continuation);

    public Object setPhoneNumber(String phoneNumber, Continuation continuation);

    public Object getSettings(Continuation continuation);

    public Object enableBiometric(String code, BiometricAuthMode biometricAuthMode, Continuation continuation);

    public Object logout(Continuation continuation);

    public Object clearCache(Continuation continuation);

}
