/*
 * Sets up process-wide state in AppState. initCallbacks stores the system dependencies and
 * permission tracking. initialize builds the production configuration, then the AppComponent from
 * those dependencies, then the push, file picker and activity result pieces. start forces the
 * session to be created, and openNavigation resets the navigator and pushes the application
 * screen.
 */
package pl.dorlelor.square.app

import android.content.Context
import pl.dorlelor.square.app.activityhandler.ActivityHandlerFactory
import pl.dorlelor.square.app.activityhandler.ActivityResultDispatcher
import pl.dorlelor.square.app.activityhandler.ActivityResultHandler
import pl.dorlelor.square.app.activityhandler.FilePickerResultHandler
import pl.dorlelor.square.app.configuration.EnvironmentConfig
import pl.dorlelor.square.app.configuration.VersionConfig
import pl.dorlelor.square.app.integration.AppDependencies
import pl.dorlelor.square.app.nav.NavDefaults
import pl.dorlelor.square.app.nav.feature.FeatureNavEntryFactory
import pl.dorlelor.square.app.permissions.PermissionsActivityTracker
import pl.dorlelor.square.app.screen.pushApplicationScreen
import pl.dorlelor.square.app.screen.filepicker.data.FilePickerResultSource
import pl.dorlelor.square.lib.config.ApiEndpoints
import pl.dorlelor.square.ui.nav.Navigator

object AppBootstrap {

    fun initialize(context: Context) {
        // Enum names are matched case-insensitively, so with the values declared in
        // AppConfiguration2 this finds PRODUCTION.
        val env = AppConfiguration2.Environment.values().firstOrNull {
            it.name.equals("production", ignoreCase = true)
        } ?: throw IllegalStateException("Environment must be set!")

        val appVersion = "3.7.1"

        AppState.configuration = AppConfiguration2.create {
            it.environment = env
            it.setDebug(false)
            it.apiUrl = ApiEndpoints.productionUrl
            it.mockServer = false
            it.appVersion = appVersion
            it.frontendUrl = ApiEndpoints.productionUrl
            it.apiSalt = VersionConfig.getVersionName(appVersion)
            it.clientHash = EnvironmentConfig.getEnvironmentName(env)
        }

        // Both PRODUCTION and RC count as release. For PRODUCTION, isRelease is true, so
        // initialized is set to false.
        val isRelease = AppConfiguration2.Environment.PRODUCTION == env ||
                AppConfiguration2.Environment.RC == env

        // This reads the systemDependencies stored by initCallbacks, so that call is expected to
        // run before initialize.
        AppState.app = AppComponent(AppState.configuration, AppState.systemDependencies)
        AppState.initialized = !isRelease

        AppState.pushTokenHandler = PushTokenRegistrar(context)
        AppState.filePickerRepository = FilePickerResultSource()

        // The file picker handler goes first in the list, ahead of the handlers from
        // ActivityHandlerFactory. It reuses the FilePickerResultSource assigned just above, so it
        // must come after that assignment.
        val handlers = arrayListOf<ActivityResultHandler>()
        handlers.add(FilePickerResultHandler(AppState.filePickerRepository, context))
        handlers.addAll(ActivityHandlerFactory.createHandlers(context))
        AppState.onActivityResultChain = ActivityResultDispatcher(handlers)
    }

    fun initCallbacks(applicationContext: Context, activityCallback: ActivityTracker) {
        AppState.systemDependencies = AppDependencies(applicationContext, activityCallback, "release")
        AppState.permissions = PermissionsActivityTracker(activityCallback)
    }

    fun warmUp(applicationContext: Context) {
    }

    /**
     * Builds the session's object graph, so its collectors run from the start of the process.
     */
    fun start() {
        AppState.app.session
    }

    fun openNavigation(route: String? = null) {
        // The Navigator is built only once; later calls reuse it.
        if (!AppState.hasNavigationController()) {
            AppState.navigationController = Navigator(FeatureNavEntryFactory(), NavDefaults.getDefaultState())
        }
        // The back stack is emptied before pushing, so screens from an earlier call do not stay
        // under the new application screen.
        AppState.navigationController.popAll()
        AppState.navigationController.pushApplicationScreen(AppState.app.session, route)
    }
}
