package pl.dorlelor.square.app

import android.content.Context
import android.util.Base64
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import kotlinx.serialization.json.jsonObject
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pl.dorlelor.square.app.integration.LegacyProfileMigrator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * The program's start: the manifest's GetinApplication sets up the app state, then MainActivity opens the navigation on the
 * application screen and draws it, against the backend stand-in started on a free port.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * A fresh install through its screens: the notice, the welcome screen, every activation step (biometry declined; the
     * login and the bank's password refused on their fields when submitted empty, never before; a wrong code refused on
     * the code step's field, which is cleared for the right one, the code the stand-in sent by SMS),
     * the configuration, whose task registers the device and logs in, to the home screen, which shows the stand-in's
     * balances; a later start shows the start screen (its info asked by the device's mobile login), whose sign-in
     * opens the login screen: a wrong password is refused on its field, the mobile password set in the activation
     * opens a new session, whose first screen is the documents the bank asks the user to accept (Users/profile's
     * required actions), whose result's button opens the home screen; the next login opens the PEP survey, answered
     * (a family member's position named), whose second step's pickers list the wealth sources (the step sent empty, each
     * field is refused), and whose result's button opens the home screen too. The old app's profiles left on the device
     * are not read: the welcome screen shows first, and no profile is offered.
     */
    @Test
    fun freshInstallActivatesAndALaterStartLogsInWithItsPassword() {
        val state = ScreenDriver.server.state
        // The old app's profiles, left in its preferences under the names the migrator reads (hidden strings, taken from
        // the migrator). It encrypted them with a key digested by the algorithm the migrator names, a hidden string's
        // placeholder that no provider knows: they can't be encrypted here, nor decrypted by the splash's migration check,
        // which finds none; the start opens the welcome screen, offers no profile and leaves the old data.
        fun hidden(name: String) = LegacyProfileMigrator::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
        assertThrows(NoSuchAlgorithmException::class.java) { MessageDigest.getInstance(hidden("algorithm") as String) }
        val profiles = """[{"name":"Jan Kowalski","login":"${ScreenDriver.LOGIN}","passwordType":"PLAIN","isDefault":true},
            {"name":"Firma Kowalski","login":"firma","passwordType":"PATTERN","isDefault":false}]"""
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences(context.packageName + hidden("prefsSuffix"), Context.MODE_PRIVATE)
        prefs.edit().putString(hidden("legacyDataKey") as String, Base64.encodeToString(profiles.toByteArray(), Base64.DEFAULT)).commit()
        // The activation's first steps as ScreenDriver.startActivation goes: an empty step opens without an error, which
        // shows once the step is submitted empty.
        ScreenDriver.startMainActivity()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Zaczynamy")
        assertTrue(ScreenDriver.texts().none { "Kowalski" in it } && prefs.contains(hidden("legacyDataKey") as String))
        ScreenDriver.click("Zaczynamy")
        listOf("Podaj login" to "Proszę podaj login!", "Podaj hasło" to "Nie wprowadziłeś żadnych znaków").forEachIndexed { i, (step, error) ->
            ScreenDriver.waitForText(step)
            ScreenDriver.run(1)
            assertTrue(ScreenDriver.texts().none { it.startsWith(error) })
            // A tap before the step's form awaits its submit is lost: the user taps again.
            ScreenDriver.waitFor { ScreenDriver.click("Dalej"); ScreenDriver.run(1); ScreenDriver.texts().any { it.startsWith(error) } }
            ScreenDriver.type(0, if (i == 0) ScreenDriver.LOGIN else ScreenDriver.PASSWORD)
            assertTrue(ScreenDriver.texts().none { it.startsWith(error) || it == "Przepraszamy, coś poszło nie tak" })
            ScreenDriver.click("Dalej")
        }
        // The PIN steps go on by themselves once the PIN is complete; the first asks for a new PIN (the stand-in answers
        // NEW_PIN), the repeat step, too, opens without an error.
        ScreenDriver.activateToThePin()
        ScreenDriver.waitForText("Nadaj kod PIN"); ScreenDriver.run(1); ScreenDriver.type(0, ScreenDriver.PIN)
        ScreenDriver.waitForText("Powtórz PIN"); ScreenDriver.run(1)
        assertTrue("Wprowadź poprawną wartość" !in ScreenDriver.texts())
        ScreenDriver.type(0, ScreenDriver.PIN)
        ScreenDriver.waitForText("Akceptuję poniższe dokumenty"); ScreenDriver.run(1); ScreenDriver.click("Dalej")
        // The code step asks for the code the stand-in sent by SMS, under the SMS's number; a complete code goes on by itself.
        ScreenDriver.waitForText("Autoryzuj operację"); ScreenDriver.run(1)
        assertTrue(ScreenDriver.texts().any { it.startsWith("W celu autoryzacji wpisz kod SMS nr 1 z dnia") })
        val wrong = "%06d".format((state.sms.single().toInt() + 1) % 1_000_000)
        ScreenDriver.type(0, wrong)
        ScreenDriver.waitForText("Błędny kod SMS! Spróbuj ponownie.")
        assertTrue(wrong.none { it.toString() in ScreenDriver.texts() })
        // The host's short screen shows the refusal whole, scrolled to.
        assertTrue(ScreenDriver.shownByScroll("Błędny kod SMS! Spróbuj ponownie."))
        ScreenDriver.type(0, state.sms.single())
        ScreenDriver.waitForText("To juz wszystko", 40)
        ScreenDriver.click("Zaczynamy")
        ScreenDriver.waitForHome()
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is GetinApplication)
        assertEquals(Lifecycle.State.RESUMED, ScreenDriver.activity.lifecycle.currentState)
        assertTrue(AppState.hasNavigationController())

        val device = state.devices.single()
        assertTrue(device.activated)
        assertEquals(ScreenDriver.PIN, device.pin)
        assertEquals(1, state.sessions.size)
        ScreenDriver.waitFor { shows(state.accounts.first().balance) }

        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Witaj w")
        ScreenDriver.tap("Zaloguj")
        ScreenDriver.submitPassword("wrong-password")
        ScreenDriver.waitForText("Nieprawidłowy login lub hasło")
        assertEquals(1, state.sessions.size)

        // The bank asks this login to accept its documents and to answer the PEP survey; the documents come first.
        ScreenDriver.server.start.requiredActions += listOf("ACTIVATION", "SHOW_PEP_QUESTIONNAIRE")
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        ScreenDriver.waitForText("Akceptuję poniższe dokumenty")
        assertTrue("Regulamin bankowości elektronicznej" in ScreenDriver.texts())
        // Its texts are drawn dark on the screen's white, in the theme of the session's branding.
        assertTrue(ScreenDriver.textColor("Zapoznaj się z poniższymi dokumentami").luminance() < 0.5f)
        assertEquals(2, state.sessions.size)
        ScreenDriver.run(1)
        tapCheckbox()
        ScreenDriver.click("Dalej")
        ScreenDriver.waitForText("Dokumenty zaakceptowane")
        assertEquals(setOf("SHOW_PEP_QUESTIONNAIRE"), ScreenDriver.server.start.requiredActions)
        ScreenDriver.click("Spróbuj ponownie")
        ScreenDriver.waitForHome()

        // The next login opens the survey: "Nie", "Tak" (the family member named, the position typed), "Nie".
        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.tap("Zaloguj")
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        ScreenDriver.waitForText("Czy jesteś osobą zajmującą eksponowane stanowisko polityczne?")
        ScreenDriver.run(1)
        listOf(1, 3).forEach { tap(Role.RadioButton, it) }
        ScreenDriver.waitForText("Zajmowane stanowisko")
        ScreenDriver.type(0, "Anna Kowalska"); ScreenDriver.type(1, "Poseł na Sejm")
        tap(Role.RadioButton, 7)
        ScreenDriver.click("Dalej")
        // The second step asks for the wealth's sources: sent empty, each of its three fields is refused and nothing is sent.
        ScreenDriver.waitForText("Wartość posiadanego majątku"); ScreenDriver.run(1)
        ScreenDriver.click("Wyślij")
        ScreenDriver.waitFor { ScreenDriver.texts().count { it == "Uzupełnij pole obowiązkowe" } == 3 }
        assertTrue(ScreenDriver.server.start.pepAnswers.isEmpty())
        // Each picker lists its sources; "Działalność rolna" ticked in each shows in its field.
        listOf(Triple("Źródła majątku", 1, 2), Triple("Źródła pochodzenia wartości majątkowych", 0, 1)).forEach { (picker, index, row) ->
            ScreenDriver.click(picker, index)
            ScreenDriver.waitForText("Działalność rolna")
            tap(Role.Checkbox, row)
            ScreenDriver.click("Zatwierdź")
            ScreenDriver.waitFor { "Wyszukaj źródła" !in ScreenDriver.texts() }
        }
        ScreenDriver.waitFor { ScreenDriver.texts().count { it == "Działalność rolna" } == 2 }
        tap(Role.RadioButton, 0)
        ScreenDriver.click("Wyślij")
        ScreenDriver.waitForText("Dziękujemy za wypełnienie ankiety")
        val answers = ScreenDriver.server.start.pepAnswers.single()
        assertEquals(listOf("false", "true", "false"), listOf("is_pep", "is_pep_family", "is_pep_worker").map { answers["first_step"]!!.jsonObject[it].toString() })
        assertEquals("{\"wealth_sources\":[\"FARMER\"],\"wealth_sources_origin\":[\"FARMER\"],\"wealth_value\":\"UP_TO_200000\"}", answers["second_step2"].toString())
        assertTrue(ScreenDriver.server.start.requiredActions.isEmpty())
        ScreenDriver.click("Przejdź do pulpitu")
        ScreenDriver.waitForHome()
        ScreenDriver.waitFor { shows(state.accounts.first().balance) }
    }

    /** Ticks the screen's checkbox (the box itself: its label beside it takes no taps). */
    private fun tapCheckbox() = tap(Role.Checkbox, 0)

    /**
     * Taps the [index]th control of [role] on screen (its label beside it takes no taps) and waits, as a user does,
     * until it shows ticked: the choice reaches the form through a collector on a worker.
     */
    private fun tap(role: Role, index: Int) {
        fun control() = ScreenDriver.nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == role }[index]
        ScreenDriver.activity.runOnUiThread { control().config[SemanticsActions.OnClick].action!!() }
        ScreenDriver.waitFor {
            control().config.let { it.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On || it.getOrNull(SemanticsProperties.Selected) == true }
        }
    }

    private fun shows(balance: java.math.BigDecimal): Boolean {
        val digits = balance.setScale(2).toPlainString().filter(Char::isDigit)
        return ScreenDriver.texts().any { it.filter(Char::isDigit) == digits }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
