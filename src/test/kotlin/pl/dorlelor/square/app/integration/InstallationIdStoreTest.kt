/*
 * Checks, with Robolectric and a plain Application, that an id left in the legacy INSTALLATION
 * file is returned by the first read, after which the file is gone and later reads give null.
 */
package pl.dorlelor.square.app.integration

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstallationIdStoreTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun legacyInstallationIdIsReadOnceThenForgotten() {
        val file = File(context.filesDir, "INSTALLATION")
        file.writeText("device-42")

        assertEquals("device-42", InstallationIdStore.getInstallationId(context))
        // Read order matters: the file must exist for the first call, and the second call shows
        // the id is no longer kept anywhere.
        assertFalse(file.exists())
        assertNull(InstallationIdStore.getInstallationId(context))
    }
}
