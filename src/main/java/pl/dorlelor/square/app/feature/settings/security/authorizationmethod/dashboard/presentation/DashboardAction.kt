/*
 * Actions the dashboard's device rows can raise. DeviceIdle carries nothing, while each other
 * action carries the device it was raised for, which DashboardPresenter passes on to the form or
 * the sheet mapper.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse

sealed class DashboardAction : ActionItem {
    object DeviceIdle : DashboardAction()
    class DeviceTapped(val device: MobileDetailsResponse.MobileDeviceResponse) : DashboardAction()
    class DeviceRemoveTapped(val device: MobileDetailsResponse.MobileDeviceResponse) : DashboardAction()
    class DeviceToggled(val device: MobileDetailsResponse.MobileDeviceResponse) : DashboardAction()
}
