package pl.dorlelor.square.app.start

import android.Manifest
import android.content.pm.PackageManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenTest

/**
 * A first start on a device that hasn't granted the location: the splash asks the system for it; refused once, the
 * app's own prompt explains why (its title over its description) and "Zezwól" asks again; granted, the start goes on
 * to the notice and the welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationPromptScreensTest {
    @Test
    fun aRefusedLocationIsAskedForAgainByTheAppsPrompt() {
        ScreenDriver.startMainActivity(locationGranted = false)
        answerLocationRequest(granted = false)
        ScreenDriver.waitForText("Włącz usługi lokalizacji")
        val texts = ScreenDriver.texts()
        assertTrue(texts.indexOf("Włącz usługi lokalizacji") < texts.indexOfFirst { it.startsWith("Twoja zgoda na geolokalizację") })

        ScreenDriver.click("Zezwól")
        answerLocationRequest(granted = true)
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Witaj!")
        assertEquals(PackageManager.PERMISSION_GRANTED, ScreenDriver.activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    private var answered: Any? = null

    /** The system's permission dialog answered as its user taps it; refused, the app may ask again (a rationale). */
    private fun answerLocationRequest(granted: Boolean) {
        val activity = ScreenDriver.activity
        ScreenDriver.waitFor { shadowOf(activity).lastRequestedPermission.let { it != null && it !== answered } }
        val request = shadowOf(activity).lastRequestedPermission.also { answered = it }
        if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        else shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.runOnUiThread { activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result)) }
        ScreenDriver.idle()
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
