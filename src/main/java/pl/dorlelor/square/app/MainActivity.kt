/*
 * Hosts the app's Compose UI in one activity and routes incoming intents to app-wide services held
 * in AppState. onCreate installs the splash screen before super.onCreate, opens navigation only on
 * a fresh start, handles the launch intent, then sets content wrapped in composition locals;
 * onNewIntent repeats the intent handling for later intents. Quick actions run at once, while push
 * payloads and deep links wait until the activity is resumed and AppState is ready. Activity
 * results go first to a shared handler chain, with the default handling used only when that chain
 * declines them.
 */
package pl.dorlelor.square.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.helpers.FontScaleLimiter
import pl.dorlelor.square.app.helpers.SkippedFirstFrameHelper
import pl.dorlelor.square.lib.config.AppConfigProvider
import pl.dorlelor.square.lib.config.FallbackEndpoints
import pl.dorlelor.square.ui.AppSemantics
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.LocalWindowController
import pl.dorlelor.square.ui.createWindowController
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingState
import pl.dorlelor.square.ui.instantonboarding.LocalInstantOnboarding
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.rememberStateListOf
import pl.dorlelor.square.ui.util.AppConfigHolder
import pl.dorlelor.square.ui.util.DocumentUrlResolver
import pl.dorlelor.square.ui.util.LocalAppConfig
import pl.dorlelor.square.ui.util.LocalUrlDecorator
import pl.dorlelor.square.ui.util.error.LocalErrorMapper

class MainActivity : AppCompatActivity() {
    /**
     * One instance must serve both keepSplashUntilDrawn in onCreate and Render in the content, so
     * it is kept as a field.
     */
    private val splashHelper = SkippedFirstFrameHelper()
    private val scaleHelper = FontScaleLimiter(1.3f)

    /**
     * Runs at construction; launchWhenCreated holds fetchToken until the lifecycle reaches
     * CREATED.
     */
    init {
        lifecycleScope.launchWhenCreated { AppState.pushTokenHandler.fetchToken() }
    }

    /**
     * AppState.onActivityResultChain is read on the first activity result, not when the activity
     * is constructed.
     */
    private val activityHandlerLazy by lazy { AppState.onActivityResultChain }

    private fun getActivityHandler() = activityHandlerLazy

    /**
     * Does nothing when the intent or its data is null; otherwise the URI is passed as its string
     * form.
     */
    private fun handleDeepLink(intent: Intent?) {
        val data: Uri? = intent?.data
        data?.let {
            AppState.app.session.deeplinkService.handle(it.toString())
        }
    }

    private fun dispatchIntentPayload(intent: Intent) {
        intent.consumePushDetails()?.let {
            AppState.app.session.pushNotificationService.showNotification(it)
        }
    }

    /**
     * Only a String under KEY_QUICK_ACTION opens navigation; missing extras, a missing key or any
     * other value type are ignored.
     */
    private fun handleQuickAction(intent: Intent) {
        when (val action = intent.extras?.get(KEY_QUICK_ACTION)) {
            is String -> AppBootstrap.openNavigation(action)
            else -> Unit
        }
    }

    private fun launchIntentHandling(intent: Intent) {
        // Held until the activity is resumed: a link may open another activity from the current (resumed) one.
        lifecycleScope.launchWhenResumed {
            // Inside the runWhenReady block the push payload is dispatched before the deep link.
            AppState.runWhenReady {
                dispatchIntentPayload(intent)
                handleDeepLink(intent)
            }
        }
    }

    @Composable
    private fun AppContent() {
        // Hands this activity's back dispatcher to the app-wide navigation controller.
        AppState.navigationController.registerBackDispatcher(onBackPressedDispatcher)
        val focusManager = LocalFocusManager.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics {
                    // Tags the root box and gives it a clear-focus semantics action, so the whole
                    // screen's focus can be cleared through semantics.
                    testTag = "clearFocus"
                    AppSemantics.onClearFocus(this) {
                        // Forces focus off even if the focused element would keep it, then returns
                        // true to report the action as handled.
                        focusManager.clearFocus(true)
                        true
                    }
                },
        ) {
            AppState.navigationController.rootStack.stackNavigationHost()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The chain returns true when one of its handlers took the result; only otherwise does the
        // platform handling run.
        if (!getActivityHandler().dispatchActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen has to be installed before super.onCreate.
        val splashScreen = this.installSplashScreen()
        super.onCreate(savedInstanceState)
        splashHelper.keepSplashUntilDrawn(splashScreen)
        // A null bundle means a fresh start; when the activity is recreated with saved state,
        // navigation is not reopened.
        if (savedInstanceState == null) {
            AppBootstrap.openNavigation()
        }
        // Quick actions run right away, while the payload and deep link wait for AppState.runWhenReady.
        handleQuickAction(intent)
        launchIntentHandling(intent)
        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Turns off remote debugging for every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)
        setContent {
            AppTheme(darkTheme = isSystemInDarkTheme()) {
                // Remembered, so one controller lives across recompositions.
                val windowController = remember { createWindowController(window) }
                val onboardingEntries = rememberStateListOf("")
                CompositionLocalProvider(
                    LocalWindowController provides windowController,
                    LocalAppConfig provides AppConfigHolder(AppConfigProvider.config),
                    LocalErrorMapper provides ErrorMapper,
                    LocalInstantOnboarding provides InstantOnboardingState(onboardingEntries),
                    // Images named by a path (card images, banners) load from the static resources host.
                    LocalUrlDecorator provides DocumentUrlResolver(FallbackEndpoints.cdnUrl),
                ) {
                    // Splash rendering wraps the font scale limiter, which wraps the app content.
                    splashHelper.Render {
                        scaleHelper.LimitFontScale {
                            AppContent()
                        }
                    }
                }
            }
        }
    }

    /**
     * A later intent gets the same quick action and deferred payload and deep link handling as the
     * launch intent, but navigation is not reopened.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            handleQuickAction(it)
            launchIntentHandling(it)
        }
    }

    companion object {
        /**
         * Extra key read by handleQuickAction.
         */
        private const val KEY_QUICK_ACTION = "quick_action"
    }
}
