/*
 * Holds one snapshot of the authorization settings and the device list, builds the dashboard
 * screen from them once, and sends two kinds of method change. Each change builds a request and
 * awaits the repository update. It then hands the result to a mapper that the injected factory
 * builds for the matching security action, so the caller gets a presentation result rather than
 * the raw response.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.form

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.authorization.PutAuthorizationMethodRequest
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodsList
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.mapper.AuthorizationDashboardMapper

class AuthorizationMethodForm(
    val authorization: SettingsSectionDetailsResponse.AuthorizationResponse,
    val devices: List<MobileDetailsResponse.MobileDeviceResponse>,
    private val authorizationResultFactory: (FeatureAction.SecurityAction) -> ProcessResultMapper,
    private val settingsRepository: SettingsRepository
) {

    /**
     * Computed once at construction, so later updates made through this form do not rebuild it.
     */
    val screen: AuthorizationMethodsList = AuthorizationDashboardMapper.createDashboard(authorization, devices)

    suspend fun sendCode(device: MobileDetailsResponse.MobileDeviceResponse): PresentationResult {
        // Always asks for SMS switched on for the given device, whatever method is current.
        val request = PutAuthorizationMethodRequest(
            method = AuthorizationMethod.SMS,
            status = true,
            device = device.device.deviceId
        )
        val result = settingsRepository.updateAuthorizationMethod(request)

        return authorizationResultFactory.invoke(FeatureAction.SecurityAction.ChangeAuthorizationMethod(request))
            .mapResult(result)
    }

    suspend fun updateDeviceAuthorization(device: MobileDetailsResponse.MobileDeviceResponse): PresentationResult {
        // Keeps the current method and flips the device's confirmation flag: a device with
        // confirmations on is sent status false, and one with them off is sent true.
        val request = PutAuthorizationMethodRequest(
            method = authorization.method,
            status = !device.isMobileConfirmationsEnabled,
            device = device.device.deviceId
        )
        val result = settingsRepository.updateAuthorizationMethod(request)

        // The action carries the device as it was before the change, not the request.
        return authorizationResultFactory.invoke(FeatureAction.SecurityAction.ChangeMobileAuthorizationState(device))
            .mapResult(result)
    }
}
