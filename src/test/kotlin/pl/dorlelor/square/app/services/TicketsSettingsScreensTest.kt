package pl.dorlelor.square.app.services

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.core.content.IntentCompat
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateTickets
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.logIn
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.restart
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The tickets' settings tab once the service is activated: the paying account, changed with the PIN (Ticket/account),
 * the invoices' login data (Ticket/invoiceLoginData), the complaints' page (how to complain,
 * with the user's identifier; its "Napisz" opens the mail apps) and the service's status, whose "Zmień"
 * opens the status choice, where "Nieaktywna" applied switches the service off (Ticket/deactivate); the tab then shows
 * the service inactive.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class TicketsSettingsScreensTest {

    @Test
    fun theSettingsShowTheAccountAndSwitchTheServiceOff() {
        activateAndLogIn()
        activateTickets()

        click("Ustawienia")
        waitForText("Status usługi")
        assertShown("Konto do powiązania z usługą Bilety", "Codzienne", "61 1090 1014 0000 0712 1981 2874", "Aktywna", "Reklamacje")
        // The account's "Zmień": the złoty accounts to pick from, the paying one first; another one confirmed with the PIN.
        click("Zmień")
        waitForText("Zatwierdź")
        click("Codzienne", texts().count { it.startsWith("Codzienne") } - 1)
        tap("Konto Oszczednosciowe")
        waitFor { texts().none { it.startsWith("Codzienne") } }
        click("Zatwierdź")
        enterPin()
        waitFor { server.services.ticketAccount == "acc-2" }
        // The change's result is the app's generic one; its button leads home, whose services keep the status they first
        // loaded (the service inactive) until the next login.
        waitForText("Operacja zakończona sukcesem")
        click("Spróbuj ponownie")
        restart()
        logIn()
        click("Usługi")
        tap("Bilety")
        waitForText("Archiwalne")
        click("Ustawienia", 1)
        waitForText("Status usługi")
        assertShown("Konto Oszczednosciowe", "27 1140 2004 0000 3002 0135 5387")
        // "Faktury": the login and a password the stand-in generates for the invoices' site, with the time it holds.
        click("Faktury")
        waitForText("Dane do logowania")
        assertShown("demo", server.services.invoiceCode!!.first)
        assertTrue(texts().toString(), texts().any { it.startsWith("Hasło ważne przez: 9 min") || it.startsWith("Hasło ważne przez: 10 min") })
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { "Dane do logowania" !in texts() && "Status usługi" in texts() }
        // "Reklamacje": how to complain to the service's provider, naming the user's identifier (the settings' client id);
        // "Napisz" hands the complaint's e-mail to the mail apps, to be written and sent there.
        click("Reklamacje")
        waitForText("Forma złożenia reklamacji")
        assertTrue(texts().toString(), texts().any { it.contains("Twój identyfikator, demo") })
        assertShown("Napisz", "Zadzwoń", "Odpowiedź na Reklamację")
        click("Napisz")
        run(1)
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        assertEquals(Intent.ACTION_SEND, IntentCompat.getParcelableExtra(mail, Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { "Forma złożenia reklamacji" !in texts() && "Status usługi" in texts() }
        // The status's own button (after the account's; the section's description names it too).
        click("Zmień", 2)
        waitForText("Zmień status usługi")
        assertShown("Aktywna", "Nieaktywna", "Zatwierdź", "Zrezygnuj")
        // The second radio ("Nieaktywna"; its text is a label beside it).
        fun inactive() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }[1]
        activity.runOnUiThread { inactive().config[SemanticsActions.OnClick].action!!() }
        // The choice reaches the form through a collector on a worker: the user confirms once it shows chosen.
        waitFor { inactive().config.let { it.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On || it.getOrNull(SemanticsProperties.Selected) == true } }
        click("Zatwierdź")
        // The choice closes onto the tab once the stand-in has switched the service off; the tab, loaded again on the
        // status's event, shows the service inactive with its "Aktywuj" and no paying account.
        waitFor { "Zmień status usługi" !in texts() && "Aktywuj usługę, aby kupować bilety" in texts() }
        assertEquals("DEACTIVATED", server.services.ticketStatus)
        assertShown("Nieaktywna", "Aktywuj")
        assertTrue("Aktywna" !in texts() && "61 1090 1014 0000 0712 1981 2874" !in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
