package pl.dorlelor.square.lib.storage

import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.lib.awaitCallback

suspend fun loadItem(
    storage: BiometricStorage,
    key: String,
): String = awaitCallback { callback -> storage.deleteKey(key, callback) }

suspend fun saveItem(
    storage: BiometricStorage,
    key: String,
    authMode: BiometricAuthMode,
): String = awaitCallback { callback -> storage.retrieveWithBiometric(key, authMode, callback) }

suspend fun removeItem(
    storage: BiometricStorage,
    key: String,
    value: String,
    authMode: BiometricAuthMode,
): Unit = awaitCallback { callback -> storage.storeWithBiometric(key, value, authMode, callback) }
