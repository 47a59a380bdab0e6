/*
 * Suspend wrappers over BiometricStorage's callback methods, each handing its callback to
 * awaitCallback so the caller gets the value as a return. loadItem calls deleteKey and yields a
 * Boolean, saveItem calls retrieveWithBiometric and yields a nullable String, and removeItem calls
 * storeWithBiometric.
 */
package pl.dorlelor.square.lib.storage

import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.lib.awaitCallback

suspend fun BiometricStorage.loadItem(
    key: String,
): Boolean = awaitCallback { callback -> deleteKey(key, callback) }

suspend fun BiometricStorage.saveItem(
    key: String,
    biometricAuthMode: BiometricAuthMode,
): String? = awaitCallback { callback -> retrieveWithBiometric(key, biometricAuthMode, callback) }

suspend fun BiometricStorage.removeItem(
    key: String,
    value: String,
    biometricAuthMode: BiometricAuthMode,
): Unit = awaitCallback { callback -> storeWithBiometric(key, value, biometricAuthMode, callback) }
