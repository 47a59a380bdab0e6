/*
 * Decides which screen follows the splash screen. settings() wraps the startup work in a
 * GuardedTask that reapplies the current language, runs any needed profile migration, loads
 * start-screen info and app-update info concurrently, and then picks a Destination. The choice
 * goes through resolveMigrationStep and then loadStartScreenState. loadStartScreenState asks
 * SplashScreenMapper for the normal destination and may wrap it in a location-permission screen.
 * Branding comes from the start-screen response.
 */
package pl.dorlelor.square.app.feature.splash

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.AppUtils
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.activation.migration.MigrationMode
import pl.dorlelor.square.app.feature.application.update.domain.AppInfo
import pl.dorlelor.square.app.feature.language.LanguageManager
import pl.dorlelor.square.app.feature.migration.LegacyProfileMigrator
import pl.dorlelor.square.app.feature.migration.MigrationCheckUseCase
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.splash.SplashDestinationState.Destination
import pl.dorlelor.square.app.feature.splash.SplashDestinationState.Destination.MigrationDestination
import pl.dorlelor.square.app.feature.splash.SplashDestinationState.Destination.PermissionDestination
import pl.dorlelor.square.app.feature.splash.mapper.SplashScreenMapper
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse.RequiredAction
import pl.dorlelor.square.app.feature.start.presentation.StartScreenFactory
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationScreenFactory

class SplashPresenter(
    private val mobileProfileRepository: MobileProfileDataSource,
    private val presentationFactory: AppPresentationFactory,
    private val loadStartScreenStateUseCase: NoArgUseCase<StartScreenInfoResponse?>,
    private val checkAppUpdateUseCase: NoArgUseCase<AppInfo>,
    private val permissionService: AppPermissionObserver,
    private val platform: Platform = AppUtils.platform,
    private val deviceInformation: DeviceInformation,
    profileActivationPresentationHolderFactory: ActivationScreenFactory,
    startPresentationHolderFactory: StartScreenFactory,
    quickActionData: String? = null,
    private val migrateLegacyAppProfilesUseCase: LegacyProfileMigrator,
    private val checkMigrationUseCase: MigrationCheckUseCase,
    private val languageService: LanguageManager,
) : BasePresentation(), SplashScreenContract {

    /**
     * Built once per presenter; quickActionData reaches only this mapper, which turns the refresh
     * flag, app info and required action into the default Destination.
     */
    private val delegate = SplashScreenMapper(
        deviceInformation,
        quickActionData,
        presentationFactory,
        profileActivationPresentationHolderFactory,
        startPresentationHolderFactory
    )

    override fun settings(): GuardedTask {
        return GuardedTask(
            function = {
                coroutineScope {
                    // Reapplies the language the observer currently holds. The returned job runs
                    // alongside the steps below and is joined only after the start-screen info
                    // arrives, so the destination is built after the language change has finished.
                    languageService.observeLanguage().value.let { language ->
                        val applyLanguageJob = languageService.changeLanguage(language)
                        val migrateProfiles = checkMigrationUseCase.execute()
                        // Default-profile migration finishes before the start-screen and update
                        // requests begin, so both run against the migrated profile.
                        if (migrateProfiles == MigrationMode.MIGRATE_DEFAULT_PROFILE) {
                            migrateLegacyAppProfilesUseCase.migrateFirstProfile()
                        }
                        // Both requests run concurrently in this scope. The update result is
                        // awaited later in loadStartScreenState. If that step is never reached,
                        // coroutineScope still waits for the update request before returning.
                        val startScreenInfoDeferred = async { loadStartScreenStateUseCase.execute() }
                        val appInfo = async { checkAppUpdateUseCase.execute() }
                        val startInfoResult = startScreenInfoDeferred.await()
                        applyLanguageJob.join()
                        // A null start-screen response gives CompanyMode branding and a null
                        // required action.
                        SplashDestinationState(
                            destination = resolveMigrationStep(migrateProfiles) {
                                val isRefreshed = mobileProfileRepository.refreshProfile()
                                loadStartScreenState(isRefreshed, appInfo, startInfoResult?.requiredAction)
                            },
                            branding = startInfoResult?.contextPolicy ?: SegmentMode.CompanyMode
                        )
                    }
                }
            }
        )
    }

    private suspend fun resolveMigrationStep(
        migrationMode: MigrationMode,
        resolveStep: suspend () -> Destination
    ): Destination {
        // CHOOSE_PROFILE short-circuits: the lambda never runs, so the profile is not refreshed
        // and the update result is not awaited.
        return if (migrationMode == MigrationMode.CHOOSE_PROFILE) {
            MigrationDestination(presentationFactory.createMigrationPresentation())
        } else {
            resolveStep()
        }
    }

    private suspend fun loadStartScreenState(
        isRefreshed: Boolean,
        appInfo: Deferred<AppInfo>,
        requiredAction: RequiredAction?,
    ): Destination {
        val appInfo = appInfo.await()
        val splashDestination = delegate.createSplashPresentation(isRefreshed, appInfo, requiredAction)
        // Android reads the request state before checking the status, while other platforms read
        // it only when the status is NOT_DETERMINED. Both paths return the same destination for
        // the same values.
        return if (platform != Platform.ANDROID) requestLocationPermission(splashDestination)
        else resolveLocationPermission(splashDestination)
    }

    /**
     * Only a false flag wraps the destination in a permission screen, which is handed the original
     * destination; true returns it unchanged.
     */
    private fun toPermissionDestination(isGranted: Boolean, splashDestination: Destination): Destination {
        return if (isGranted.not()) PermissionDestination(
            presentationFactory.createPermissionPresentation(splashDestination)
        )
        else splashDestination
    }

    private suspend fun resolveLocationPermission(splashDestination: Destination): Destination {
        // Both casts throw ClassCastException if the observer returns another type. The request
        // state is fetched here for every status, though only NOT_DETERMINED uses it.
        val isLocationGranted = permissionService.fetchRequestState(AppPermission.LOCATION) as Boolean
        // GRANTED, DENIED and DENIED_ALWAYS keep the mapped destination. NOT_DETERMINED with a
        // false request state sends the user to the permission screen first.
        return when (permissionService.checkIsGranted(AppPermission.LOCATION) as PermissionStatus) {
            PermissionStatus.GRANTED -> splashDestination
            PermissionStatus.DENIED -> splashDestination
            PermissionStatus.NOT_DETERMINED -> {
                toPermissionDestination(isLocationGranted, splashDestination)
            }

            PermissionStatus.DENIED_ALWAYS -> splashDestination
        }
    }

    private suspend fun requestLocationPermission(splashDestination: Destination): Destination {
        // Same mapping as resolveLocationPermission, but fetchRequestState is called only in the
        // NOT_DETERMINED branch.
        return when (permissionService.checkIsGranted(AppPermission.LOCATION) as PermissionStatus) {
            PermissionStatus.GRANTED -> splashDestination
            PermissionStatus.DENIED -> splashDestination
            PermissionStatus.NOT_DETERMINED -> {
                toPermissionDestination(
                    permissionService.fetchRequestState(AppPermission.LOCATION) as Boolean,
                    splashDestination
                )
            }

            PermissionStatus.DENIED_ALWAYS -> splashDestination
        }
    }
}
