package pl.dorlelor.square.app

import android.content.Context
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.dorlelor.square.app.activityhandler.ActivityResultDispatcher
import pl.dorlelor.square.app.fcm.FcmTokenSource
import pl.dorlelor.square.app.permissions.PermissionsActivityTracker
import pl.dorlelor.square.app.screen.filepicker.domain.FilePickerCallbacks
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.widget.map.MapOverlay

/**
 * Mutable global application state.
 */
object AppState {
    lateinit var app: AppComponent
    lateinit var systemDependencies: SystemDependencies
    internal lateinit var permissions: PermissionsActivityTracker
    lateinit var configuration: AppConfiguration2
    lateinit var filePickerRepository: FilePickerCallbacks
    lateinit var navigationController: Navigator
    var currentState: LibraryGateway? = null
        private set
    lateinit var pushTokenHandler: FcmTokenSource
    lateinit var onActivityResultChain: ActivityResultDispatcher

    var initialized = false
    var updateDialogShown = false

    fun createMapWidget(context: Context): MapOverlay {
        return MapFactory.createMapWidget(context)
    }

    /**
     * Reading navigationController before it is set throws, so callers can check here first.
     */
    fun hasNavigationController() = ::navigationController.isInitialized

    /** The app's debug flag (the configuration's), under the name the external service screen reads it by. */
    fun isDebug() = configuration.isDebug

    var paused = false
        private set

    private var flushing = false

    private val mutex = Mutex()
    private val pendingActions = mutableListOf<() -> Unit>()

    private fun isMandatoryUpdate(navigator: Navigator): Boolean {
        return navigator.currentRenderer?.key == "pl.dorlelor.mandatory_app_update"
    }

    // Runs the queued actions only once; they are dropped while the mandatory update screen is shown.
    suspend fun flushPendingActions() {
        // The mutex keeps a queued action from being added while the queue is being run.
        mutex.withLock {
            if (flushing) return@withLock
            flushing = true
            // flushing is already true here, so the queue is never run later. Returning from
            // inside withLock still releases the lock.
            if (isMandatoryUpdate(navigationController)) return
            pendingActions.forEach { it() }
            pendingActions.clear()
        }
    }

    // Runs the action at once after flushing has started, otherwise queues it.
    suspend fun runWhenReady(action: () -> Unit) {
        mutex.withLock {
            if (flushing) {
                if (isMandatoryUpdate(navigationController)) return
                // Runs under the mutex, so it cannot overlap a flush in progress.
                action()
            } else {
                pendingActions.add(action)
            }
        }
    }
}
