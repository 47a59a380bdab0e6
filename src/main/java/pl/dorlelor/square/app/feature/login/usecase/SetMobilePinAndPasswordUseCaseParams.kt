/*
 * PIN, password and device check result used for adding the device.
 */
package pl.dorlelor.square.app.feature.login.usecase

import pl.dorlelor.square.app.feature.login.DeviceCheckPassed

data class SetMobilePinAndPasswordUseCaseParams(
    val deviceCheckPassed: DeviceCheckPassed,
    val pin: String,
    val password: String,
)
