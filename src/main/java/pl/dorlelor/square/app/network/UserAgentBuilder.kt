/*
 * Builds the User-Agent as "Mobile " followed by platform, model, app version and root flag
 * separated by ';', then an extra ';' and an optional debug marker, for example "Mobile
 * P;M;1.0;root=false;;debug=t".
 */
package pl.dorlelor.square.app.network

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation

fun buildUserAgent(
    configuration: AppConfiguration2,
    deviceInformation: DeviceInformation,
): String {
    val tags = StringBuilder()
        .append(deviceInformation.platform)      // 🍎 / 🤖
        .append(";").append(deviceInformation.model)                // 📱
        .append(";").append(configuration.appVersion)
        .append(";")
        .append("root=" + deviceInformation.isDeviceRooted() + ";")         // 🔓/🔒
        .append(";")
    if (configuration.communication.isDebug) {
        tags.append("debug=t")                  // 🐛
    }
    return "Mobile ${tags.toString()}"
}
