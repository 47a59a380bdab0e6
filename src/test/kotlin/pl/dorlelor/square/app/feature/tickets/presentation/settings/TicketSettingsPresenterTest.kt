/*
 * Builds the invoice settings presenter over a repository whose setNotificationsEnabled returns
 * fixed login data, a clipboard that records each copy, and the real CopyToClipboardUseCase.
 * Reading the state loads the login data once and gives the login and password rows; the link row
 * comes from statusList. Tapping any copy row through init returns an ActionWrapper whose text
 * message names what was copied, and any other action gives DismissAction.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.usecase.CopyToClipboardUseCase
import pl.dorlelor.square.app.common.repository.clipboard.ClipboardRepository
import pl.dorlelor.square.app.common.repository.haptic_feedback.HapticFeedbackRepository
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.tickets.InvoiceLoginDataResponse
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepository
import pl.dorlelor.square.app.widget.lists.row.ListRowActionModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.lib.translations.Translations

/** Ticket invoice settings (as AppComponent builds them): the invoice login data is fetched with a new code, and each copy button copies its text and confirms what was copied. */
class TicketSettingsPresenterTest {
    /**
     * Each flag the repository is called with, to show the data was loaded once and with true.
     */
    private val generateCode = mutableListOf<Boolean>()
    private val repository = object : TicketRepository by stub() {
        // Returns the login and password and records the flag it was called with.
        override suspend fun setNotificationsEnabled(isEnabled: Boolean): Any? = InvoiceLoginDataResponse("jan.k", "Q7X2").also { generateCode += isEnabled }
    }
    // the device's clipboard and vibration
    private val copied = mutableListOf<String>()
    /**
     * Records the text of each copy, in order.
     */
    private val clipboard = object : ClipboardRepository { override fun copy(text: String) { copied += text } }
    /**
     * The haptic repository is a stub, so only the clipboard's effect is checked.
     */
    private val presenter = TicketSettingsPresenter(stub(), repository, CopyToClipboardUseCase(clipboard, stub<HapticFeedbackRepository>()), stub())
    /**
     * A caption row is tapped through its accessory's action; any other row is cast to
     * ListRowActionModel and its own action is used.
     */
    private fun tap(row: Any) = presenter.init((row as? ListRowCaptionModel)?.accessory?.action ?: (row as ListRowActionModel).action.action)
    /**
     * The confirmation is the text message inside the ActionWrapper that init returns.
     */
    private fun confirmation(row: Any) = ((tap(row) as TicketsSettingsAction.ActionWrapper).messageState as MessageState.Text).text.text

    @Test
    fun eachCopyButtonCopiesItsTextAndConfirmsIt() {
        // The state's item list is destructured: its first item is skipped, the second is the
        // login row and the third the password row.
        val (_, login, password) = (runBlocking { presenter.state.runSuspending() } as TicketsInvoiceSettingsSecondModel).items.current as List<*>
        assertEquals(listOf(true), generateCode)
        // The link row is the third item of statusList.
        val link = (presenter.statusList.items.current as List<*>)[2]!!
        val texts = Translations.TicketsTranslations.settingsInvoice

        assertEquals(texts.getCopyLogin().text, confirmation(login!!))
        assertEquals(texts.getCopyPassword().text, confirmation(password!!))
        assertEquals(texts.getCopyLink().text, confirmation(link))
        // Copies land in tap order, the link's being its plain text.
        assertEquals(listOf("jan.k", "Q7X2", texts.firstSection.getLink().plainText), copied)
        // An action the presenter does not know gives the DismissAction singleton.
        assertSame(TicketsSettingsAction.DismissAction, presenter.init(stub()))
    }
}
