/*
 * Listener with one method for a new BiometricType and one for a new BiometricAvailability, and
 * each method receives the changed value.
 */
package pl.dorlelor.square.app.feature.biometric.service;

import pl.dorlelor.square.app.feature.biometric.domain.BiometricAvailability;
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType;

/**
 * Callback for support changes.
 */
public interface BiometricCallback {

	void onTypeChanged(BiometricType type);

	void onAvailabilityChanged(BiometricAvailability availability);
}
