package pl.dorlelor.square.app.cards

import android.content.ComponentName
import android.content.pm.PackageManager
import android.nfc.cardemulation.CardEmulation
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
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * Mobile payments from the services tab: Google Pay not yet active ("Aktywuj usługę"), the wallet's card list (the
 * TapAndPay stand-in's wallet holds no card; on a phone whose tap-and-pay default is another app's, the list asks the
 * system to make the wallet the default), the add-card entry (it was titled with a bare key), the inactive cards
 * that may be added (the stand-in's debit card) and the card's Google Pay agreement, required before it goes on; ticked,
 * the card is tokenised (the wallet's and the device's ids, the PIN), pushed to the wallet and its token is ready.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class MobilePaymentsScreensTest {

    @Test
    fun googlePayAddsTheDebitCardOnceItsAgreementIsTicked() {
        activateAndLogIn()
        // The phone has NFC, but its tap-and-pay default is another app's, so Google Pay isn't available to pay with.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        click("Usługi")
        waitForText("Aktywuj usługę")
        assertTrue("Google Pay" in texts())
        click("Aktywuj usługę")
        waitForText("Obecnie nie posiadasz żadnych kart debetowych dodanych do usługi Google Pay.")
        // The list asks the system to make the wallet's service the default for payments (the system's prompt).
        val prompt = shadowOf(activity).nextStartedActivity
        assertEquals(CardEmulation.ACTION_CHANGE_DEFAULT, prompt?.action)
        assertEquals(CardEmulation.CATEGORY_PAYMENT, prompt.getStringExtra(CardEmulation.EXTRA_CATEGORY))
        assertEquals("com.google.android.gms.tapandpay.hce.service.TpHceService",
            prompt.getParcelableExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, ComponentName::class.java)?.className)
        click("Dodaj nową kartę")
        waitForText("Dodaj kartę do usługi Google Pay")
        listOf("4111********1111", "Aktywna", "Dodaj do").forEach { assertTrue(it, it in texts()) }
        // Its Google Pay agreement (the stand-in's, with the server's texts) refuses to go on while unticked.
        click("Dodaj do")
        waitForText("Akceptuję regulamin usługi Google Pay")
        click("Dalej")
        waitForText("Uzupełnij pole obowiązkowe")
        // The box itself takes the tap (its text beside it doesn't); the form follows it in a coroutine of its own, and a
        // tap before the form has settled may be lost: the user goes on once the box shows ticked, tapping it again.
        waitFor { if (!isOn("Akceptuję Regulamin")) click("Akceptuję Regulamin"); run(1); isOn("Akceptuję Regulamin") }
        click("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Poprawnie dodaliśmy Twoją kartę.")
        assertTrue("Twoja karta debetowa została poprawnie dodana do usługi Google Pay" in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
