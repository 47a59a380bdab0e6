package pl.dorlelor.square.app.services

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateParking
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The parking without the location: the user has taken it back in the system's settings, so the parking tab's bar shows
 * the location button; its prompt's "Rozumiem" asks the system, and refused, the announcement explains it ("Włącz usługi
 * lokalizacji"): "Zezwól na dostęp" opens the app's system settings; granted there, the location closes the announcement
 * when the user comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ParkingLocationScreensTest {

    @Test
    fun aRefusedLocationShowsTheAnnouncement() {
        activateAndLogIn()
        shadowOf(activity.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activateParking()
        click("Parkowanie")
        waitForText("Rozpocznij parkowanie")

        // The bar's button on the right (the parking's location button: it carries no text).
        waitFor { locationButton() != null }
        activity.runOnUiThread { locationButton()!!.config[SemanticsActions.OnClick].action!!() }
        waitForText("Aplikacja potrzebuje dostępu do lokalizacji")
        run(1)
        click("Rozumiem")
        // The system's dialog, refused.
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        activity.runOnUiThread {
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        waitFor { texts().containsAll(listOf("Włącz usługi lokalizacji", "Udostępnienie lokalizacji wymaga Twojej zgody", "Możesz zmienić ją w ustawieniach")) }
        run(1)

        click("Zezwól na dostęp")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(activity.packageName, settings.data?.schemeSpecificPart)
        assertTrue(texts().toString(), "Włącz usługi lokalizacji" in texts())

        // Granted in the system's settings, back in the app: the announcement closes itself.
        ScreenDriver.leaveAndComeBack { shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION) }
        waitFor { "Włącz usługi lokalizacji" !in texts() && "Rozpocznij parkowanie" in texts() }
    }

    private fun locationButton() = ScreenDriver.nodes().firstOrNull {
        it.config.getOrNull(SemanticsProperties.TestTag) == "" && it.config.getOrNull(SemanticsActions.OnClick) != null &&
            it.boundsInRoot.left > activity.window.decorView.width / 2
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
