/*
 * Drives the authorization method dashboard. getNavigation returns a task that refreshes the
 * authorization settings section, loads the mobile profile's devices, and keeps an
 * AuthorizationMethodForm built from both; the task returns that form's screen. createPresenter
 * then maps each dashboard action to a DashboardResult: it opens the change screen, runs a
 * deferred form task, shows a device sheet, or falls back to NothingResult. The form is a lateinit
 * field set only inside the navigation task, so that task must have run before any action arrives
 * that reaches the form.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSection
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardAction.DeviceIdle
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardAction.DeviceRemoveTapped
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardAction.DeviceTapped
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardAction.DeviceToggled
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.form.AuthorizationMethodForm
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.mapper.AuthorizationSheetMapper
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.settings.AuthorizationMethodDashboard

class DashboardPresenter(
    private val settingsRepository: SettingsRepository,
    private val mobileRepository: MobileProfileRepository,
    private val presentationFactory: SettingsPresentationFactory,
    private val authorizationResultFactory: (FeatureAction.SecurityAction) -> ProcessResultMapper
) : BasePresentation(), AuthorizationMethodDashboardDependencies {

    /**
     * Set each time the navigation task runs, replacing any earlier form; reading it before the
     * first run throws UninitializedPropertyAccessException.
     */
    private lateinit var form: AuthorizationMethodForm

    private val header = Translations.SettingsTranslations.authorizationMethodDashboard.header

    override fun getTexts(): RichText
        = header

    override fun getNavigation(): GuardedTask
        = GuardedTask {
            // The AUTHORIZATION section is refreshed first. requireNotNull then throws
            // IllegalArgumentException if the response has no authorization part, and in that case
            // the devices are never loaded.
            val sections = settingsRepository.updateSection(
                section = SettingsSection.AUTHORIZATION
            )
            val authorization = requireNotNull(sections.authorization)
            // devices comes from the private extension at the foot of the file, which casts the
            // profile to MobileDetailsResponse; a value of another type, or null, makes that cast
            // throw.
            val devices = mobileRepository.getMobileProfile().devices

            form = AuthorizationMethodForm(
                method = authorization,
                devices = devices,
                modelFactory = authorizationResultFactory,
                repository = settingsRepository
            )
            form.screen
        }

    /**
     * Branches are checked in order. An entity that none of them matches goes to
     * InteractionUtils.handleUnhandledInteraction, with NothingResultProvider supplying the
     * fallback result.
     */
    override fun createPresenter(
        entity: Placeholder
    ) = when {
        // DeviceIdle is a singleton object, so it is matched by equality; the other actions carry
        // a device and are matched by type. Here form.authorization is read at once, so the form
        // must already be set.
        entity == DeviceIdle -> DashboardResult.ChangeScreenResult(
            presentation = presentationFactory.createAuthorizationMethodChangePresentation(
                method = form.authorization
            )
        )

        entity is DeviceToggled -> {
            // The form call is deferred: the lambda reads form only when the task runs, so it uses
            // the form that is current at that moment.
            val task = GuardedTask {
                form.updateDeviceAuthorization(
                    device = entity.device
                )
            }
            DashboardResult.AuthorizationResult(
                authorizationResult = task
            )
        }

        entity is DeviceRemoveTapped -> {
            val task = GuardedTask {
                form.sendCode(
                    device = entity.device
                )
            }
            DashboardResult.AuthorizationResult(
                authorizationResult = task
            )
        }

        entity is DeviceTapped -> {
            handleDeviceSheetRequest(
                device = entity.device
            )
        }

        else -> InteractionUtils.handleUnhandledInteraction(
            entity = entity,
            provider = NothingResultProvider
        )
    }

    private fun handleDeviceSheetRequest(
        device: MobileDetailsResponse.MobileDeviceResponse
    ): DashboardResult {
        // A device with mobile confirmations enabled gets a sheet instead of an immediate change;
        // a disabled device is updated through a deferred form task.
        return if (device.isMobileConfirmationsEnabled) {
            // Counts every enabled device in the form, not only the tapped one. Example: with A
            // enabled and B disabled, tapping A gives a count of 1 and the SMS sheet. With A and B
            // both enabled, the count is 2 and the app sheet is shown. A count of 0, when the
            // tapped device is not among form.devices, also leads to the app sheet.
            val devices = form.devices.filter {
                it.isMobileConfirmationsEnabled
            }

            // Only one device still has mobile confirmations enabled
            if (devices.size == 1) {
                val sheetScreen = AuthorizationSheetMapper.createSmsScreen(
                    device = device
                )

                DashboardResult.ShowDialog(
                    model = sheetScreen
                )
            } else {
                val sheetScreen = AuthorizationSheetMapper.createAppScreen(
                    device = device
                )

                DashboardResult.ShowDialog(
                    model = sheetScreen
                )
            }
        } else {
            val task = GuardedTask {
                form.updateDeviceAuthorization(
                    device = device
                )
            }

            DashboardResult.AuthorizationResult(
                authorizationResult = task
            )
        }
    }
}

/** The authorization form under the argument names the presenter passes. */
private fun AuthorizationMethodForm(
    method: SettingsSectionDetailsResponse.AuthorizationResponse,
    devices: List<MobileDetailsResponse.MobileDeviceResponse>,
    modelFactory: (FeatureAction.SecurityAction) -> ProcessResultMapper,
    repository: SettingsRepository,
) = AuthorizationMethodForm(method, devices, modelFactory, repository)

/** The dashboard's header is its title. */
private val AuthorizationMethodDashboard.header get() = title

/** The mobile profile, which the repository hands back untyped (as the channel settings read it). */
private val Any?.devices get() = (this as MobileDetailsResponse).devices

/** The method change screen under the argument name the presenter passes. */
private fun SettingsPresentationFactory.createAuthorizationMethodChangePresentation(
    method: SettingsSectionDetailsResponse.AuthorizationResponse,
) = createAuthorizationMethodChangePresentation(method)

/** The unhandled-interaction fallback under the argument names the presenter passes. */
private fun <T> InteractionUtils.handleUnhandledInteraction(entity: Any?, provider: () -> T) =
    handleUnhandledInteraction(entity, provider)
