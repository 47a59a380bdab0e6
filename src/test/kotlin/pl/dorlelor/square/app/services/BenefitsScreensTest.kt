package pl.dorlelor.square.app.services

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.idle
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The benefits programme's referral promotion from the services tab ("Program poleceń"): the edition open to join
 * with its rules, its consent refused while unticked, then ticked and joined with the PIN; the result's button opens
 * the programme's page again, now with the customer's referral code, which "Udostępnij" shares.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BenefitsScreensTest {

    @Test
    fun thePromotionIsJoinedAndItsCodeShared() {
        activateAndLogIn()
        click("Usługi")
        tap("Program poleceń")
        waitForText("Przystąp do promocji")
        assertTrue(listOf("Polecam Proste Zasady", "3 edycja").all { it in texts() })
        assertTrue(texts().any { it.startsWith("Poleć konto znajomym swoim kodem.") })

        click("Przystąp do promocji")
        waitForText("Oświadczam, że otrzymałem Regulamin promocji")
        // The step takes taps once it has faded in; the check runs as the button is let go.
        run(3)
        click("Zatwierdź")
        run(3)
        assertTrue("Zaznacz pole akceptacji Regulaminu promocji." in texts())
        assertNull(server.services.promotionJoined)
        // The consent's box (its text is a label beside it).
        val box = nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox }
        activity.runOnUiThread { box.config[SemanticsActions.OnClick].action!!() }
        idle()
        click("Zatwierdź")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Dołączyłeś do promocji")
        assertEquals(listOf("agr-promo-1"), server.services.promotionAgreements)

        click("Przejdź do aktywnej promocji")
        val code = server.services.promotionCode
        waitForText(code)
        assertTrue("Twój kod polecenia" in texts())
        click("Udostępnij")
        val shared = Shadows.shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertTrue(shared!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
