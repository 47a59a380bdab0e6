/*
 * Asynchronous string-keyed storage. Storing and retrieving take a BiometricAuthMode and deleting
 * does not; each call returns a Cancellable and reports Unit, the stored String or a Boolean
 * respectively.
 */
package pl.dorlelor.square.lib.storage;

import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode;
import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;

public interface BiometricStorage {
    Cancellable storeWithBiometric(String storageKey, String value, BiometricAuthMode mode, Callback2<kotlin.Unit> callback);
    Cancellable retrieveWithBiometric(String storageKey, BiometricAuthMode mode, Callback2<String> callback);
    Cancellable deleteKey(String storageKey, Callback2<Boolean> callback);
}
