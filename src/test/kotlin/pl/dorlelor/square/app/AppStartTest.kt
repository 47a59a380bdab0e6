package pl.dorlelor.square.app

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The program's start: the manifest's GetinApplication sets up the app state, then MainActivity opens the navigation on the application screen and draws it. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationThenMainActivityOpenTheApplicationScreen() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is GetinApplication)

        // The echo's endless rotation asks for a frame after every frame: frames follow the clock, so the looper can go idle.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(AppState.hasNavigationController())
        assertEquals(1, AppState.navigationController.rootStack.backstack.size)
    }
}
