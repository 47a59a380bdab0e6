package pl.dorlelor.square.app.feature.login

/**
 * Proof that the device check passed: the temporary token it returned, under which the device
 * is then added (deviceUid).
 */
data class DeviceCheckPassed(val deviceUid: String)
