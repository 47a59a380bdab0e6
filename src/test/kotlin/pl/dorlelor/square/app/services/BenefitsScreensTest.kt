package pl.dorlelor.square.app.services

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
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
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The benefits programme's referral promotion from the services tab ("Program poleceń"): the edition open to join
 * with its rules, its consent refused while unticked, then ticked and joined with the PIN; the result's button opens
 * the programme's page again, now with the customer's referral code, which "Udostępnij" shares, and the editions'
 * table with the customer's edition. The edition's voucher then lists its rewards; one is collected, its terms
 * ticked, with the PIN, to its own result, and the page shows none left.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BenefitsScreensTest {

    @Test
    fun thePromotionIsJoinedItsCodeSharedAndARewardCollected() {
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
        tickTheBox()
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
        // The editions' table: the customer's edition, active, with its code; opened, its dates and the code's use.
        click("Szczegóły edycji")
        waitForText("Numer edycji")
        click("3 edycja")
        waitForText("Użycie kodu")
        assertShown("Aktywna", "31.03.2027", "0 razy")
        // The edition's voucher: its two rewards; the first collected, refused while its terms' box is unticked, then
        // with the PIN; the result opens the page again, the rewards gone.
        click("Twoje nagrody z 3 edycji")
        waitForText("Bon do księgarni 100 zł")
        assertShown("Pozostało nagród: 2", "Słuchawki bezprzewodowe")
        click("Odbierz nagrodę")
        waitForText("Potwierdzenie odbioru nagrody")
        run(3)
        click("Zatwierdź")
        run(3)
        assertShown("Zaznacz pole akceptacji Regulaminu sklepu.")
        assertNull(server.services.rewardCollected)
        tickTheBox()
        click("Zatwierdź")
        enterPin()
        waitForText("Twoja nagroda już do Ciebie leci!")
        assertEquals("rew-1", server.services.rewardCollected)
        click("Przejdź do promocji")
        waitFor { "Twoje nagrody" in texts() && "Odbierz nagrodę" !in texts() }
    }

    /**
     * Ticks the consent's box (its text is a label beside it) and waits, as a user does, until it shows ticked: the tick
     * reaches the form through a collector on a worker, and a confirmation tapped before it is refused.
     */
    private fun tickTheBox() {
        fun box() = nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox }
        activity.runOnUiThread { box().config[SemanticsActions.OnClick].action!!() }
        waitFor { box().config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
