/*
 * Builds the validation drawer for a QR ticket with a screens factory that is a reflection proxy,
 * which lets only createTicketsScannerPresentation through and records the mode each call gets.
 * The test reads the close id from the drawer's only TitledHeader and the scan action from its
 * only Button, and checks that init(close) gives NoAction without asking for a scanner, while
 * init(scan) asks once for the ticket's mode and wraps the scanner it gets in a ScannerAction.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.Ticket
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.TicketScannerScreen
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.TitledHeader

/** Ticket validation drawer: its title's close button closes the drawer and its scan button opens the scanner for the ticket. */
class SelectValidationMethodPresenterTest {

    @Test
    fun theCloseButtonClosesAndTheScanButtonOpensTheScannerForTheTicket() {
        val ticket = Ticket(
            id = "a", cityId = "1", ticketId = "ta", name = "Bilet", ticketName = "20 min", description = "",
            merchant = "m", merchantId = "m1", price = Money.ofStrings("4.40", "PLN"), source = "app",
            isTicketToActivate = true, countdownTime = false, validateParameters = Ticket.ValidateParameters.VALIDATE_QR,
            properties = emptyList(), additionalFunctionalities = TicketAdditionalFunctionalities(),
        )
        // A proxy whose every method returns null; only its identity matters, checked with
        // assertSame.
        val scanner = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TicketScannerScreen::class.java)) { _, _, _ -> null } as TicketScannerScreen
        val scannedModes = mutableListOf<ValidationMode>()
        // the screens factory: only the scanner is asked for
        val factory = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TicketsPresentationFactory::class.java)) { _, method, args ->
            check(method.name == "createTicketsScannerPresentation") { method.name }
            // Records the mode the presenter hands the scanner factory; the proxy's check throws
            // for any other factory method.
            scannedModes += args[0] as ValidationMode
            scanner
        } as TicketsPresentationFactory
        // The mode passed to the presenter, and the same instance the factory is expected to
        // receive.
        val mode = ValidationMode.TicketMode(ticket, null)
        val presenter = SelectValidationMethodPresenter(factory, mode, collapsed = true)

        // The drawer's title row; its id is what a tap on its close button sends.
        val close = presenter.methods.items.filterIsInstance<TitledHeader>().single().id
        val scan = presenter.methods.items.filterIsInstance<Button>().single().action

        // Closing gives the NoAction singleton and asks the factory for nothing.
        assertSame(ValidationResult.NoAction, presenter.init(close))
        assertEquals(emptyList<ValidationMode>(), scannedModes)
        // The scan action comes back as a ScannerAction holding the exact proxy the factory
        // returned.
        assertSame(scanner, (presenter.init(scan) as ValidationResult.ScannerAction).presentation)
        assertEquals(listOf(mode), scannedModes)
    }
}
