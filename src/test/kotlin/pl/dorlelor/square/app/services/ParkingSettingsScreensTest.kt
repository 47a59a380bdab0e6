package pl.dorlelor.square.app.services

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateParking
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.logIn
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
 * The parking's settings tab, once the service is activated: the paying account's "Zmień" opens its picker, where the
 * other złoty account is picked and confirmed with the PIN (the parking opened after the next login shows it); then the
 * service's status "Zmień" and its "Nieaktywna" choice switch the service off; the tabs then show it inactive.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ParkingSettingsScreensTest {

    @Test
    fun thePayingAccountIsChangedAndTheServiceSwitchedOff() {
        activateAndLogIn()
        activateParking()

        click("parking.settings.connected_account.change_button")
        waitForText("Konto do powiązania z usługą Parkingi")
        // The picker's row, on the service's account (the settings below show it too).
        click("Codzienne", texts().count { it.startsWith("Codzienne") } - 1)
        tap("Konto Oszczednosciowe")
        waitFor { texts().none { it.startsWith("Codzienne") } }
        click("Zatwierdź")
        enterPin()
        waitFor { server.services.parkingAccount == "acc-2" }
        // The change's result is the app's generic one; its button leads home.
        waitForText("Operacja zakończona sukcesem")
        click("Spróbuj ponownie")
        // The services tab keeps the status it first loaded (the service inactive) until the next login.
        restart()
        logIn()
        click("Usługi")
        tap("Parkingi")
        waitForText("Status usługi")
        assertShown("Konto Oszczednosciowe")
        click("parking.settings.service_status.change")
        waitForText("Zmień status usług")
        click("parking.change_service_status.option_deactive")
        run(1)
        click("parking.change_service_status.buttons.approve")
        waitFor { server.services.parkingStatus == "DEACTIVATED" }
        // The choice's screen closes on the tabs, loaded again on the status's event: the service inactive, with no
        // vehicles' tab, and the start tab's notice.
        waitFor { "Zmień status usług" !in texts() && "Nieaktywna" in texts() }
        assertTrue("Pojazdy" !in texts() && "Aktywna" !in texts())
        assertShown("Aktywuj")
        click("Parkowanie")
        waitForText("Usługa nieaktywna")
        assertShown("Aktywuj usługę")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
