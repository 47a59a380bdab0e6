package pl.dorlelor.square.app.contact

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import java.io.File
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
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.isEnabled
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
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenTest

/**
 * The contact dashboard after login, from the header bar's contact button: "Kontakt z Bankiem" offers the bank's line
 * for the customer and dials it with the token the stand-in handed out. Then secure messages: the stand-in's received
 * messages; an empty message written from the sent ones is refused on the form; a complaint (the topic picked, answered
 * by letter, the only reply channel offered) with a picked PDF attached is uploaded and sent, its result's "Przejdź do
 * listy wiadomości" shows it among the sent messages, and the stand-in holds it with its attachment. A reply to the
 * bank's message joins its thread; its result's "Przejdź do pulpitu" leaves the messages, which open again from the
 * header bar: the complaint is not under the previous month's filter, opens with its details, and the reply with its
 * thread.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class SecureMessagesScreensTest {

    private fun typeInto(tag: String, value: String) =
        type(nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
            .indexOfFirst { it.config.getOrNull(SemanticsProperties.TestTag).orEmpty().contains(tag) }, value)

    private fun back() {
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        run(1)
    }

    @Test
    fun aMessageWithAnAttachmentIsSentListedAndOpened() {
        activateAndLogIn()
        ScreenDriver.tapHeaderBar("header_bar.messages")
        // The dashboard's last row lies below a short screen's edge: the dashboard scrolls to it.
        waitForText("Infolinia")
        assertTrue(ScreenDriver.shownByScroll("Infolinia"))
        tap("Kontakt z Bankiem")
        waitForText("Łączysz się z nami jako: Jan Demo")
        tap("Zadzwoń")
        val token = server.contact.phoneTokens.keys.single()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:+48000000005,$token"), listOf(dial.action, dial.data.toString()))

        tap("Wiadomości")
        waitForText("Potwierdzenie zmiany danych")
        assertTrue(texts().contains("Nowy regulamin kont"))
        val before = server.contact.messages.size

        // The message is written from the sent ones, once their tab has come in.
        click("Wysłane")
        waitForText("Wiadomości wysłane")
        run(1)
        click("Napisz wiadomość")
        tap("Wyślij")
        waitForText("Wprowadź poprawną wartość")
        assertEquals(before, server.contact.messages.size)
        // The form scrolls above "Wyślij" to the message's body and the attachments.
        listOf("message_body", "Dodaj załącznik").forEach { assertTrue(it, ScreenDriver.shownByScroll(it)) }

        // The topic starts on a question; a complaint adds its reply channel.
        click("Pytanie/sugestia")
        tap("Reklamacja")
        waitForText("Kanał odpowiedzi")
        assertTrue(texts().contains("Pismo"))
        typeInto("message_title", "Pytanie o kartę")
        typeInto("message_body", "Proszę o informację o limicie karty.")
        // The user picks a PDF in the system's document picker, which hands the app its content URI.
        val file = File(activity.cacheDir, "wniosek.pdf").apply { writeText("%PDF-1.4 wniosek") }
        click("Dodaj załącznik")
        val picker = shadowOf(activity).nextStartedActivityForResult
        val uri = FileProvider.getUriForFile(activity, "pl.dorlelor.square.provider", file)
        shadowOf(activity.contentResolver).registerInputStream(uri, file.inputStream())
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor { server.contact.uploads.isNotEmpty() }
        run(1)
        // The upload's answer reaches the attachment's row and the button through collectors on a worker: the user
        // sends once "Wyślij" shows enabled.
        waitFor { isEnabled("Wyślij") }
        click("Wyślij")
        waitForText("Wysłaliśmy Twoją wiadomość")

        val sent = server.contact.messages.last()
        assertEquals(listOf("SENT", "Pytanie o kartę", "Proszę o informację o limicie karty.", "COMPLAINT", "LETTER"),
            listOf(sent.kind, sent.title, sent.body, sent.type, sent.replyChannel))
        assertEquals(listOf("wniosek.pdf"), sent.attachments.map { it.filename })

        // The result's way back lands on the sent messages, loaded again with the new one. A reply to the bank's message
        // keeps its title and joins its thread.
        tap("Przejdź do listy wiadomości")
        waitFor { texts().containsAll(listOf("Wiadomości wysłane", "Pytanie o kartę")) }
        run(1)
        click("Odebrane")
        tap("Potwierdzenie zmiany danych")
        tap("Odpowiedz")
        waitForText("Odpowiedź na wiadomość")
        typeInto("message_body", "Dziękuję za informację.")
        click("Wyślij")
        waitForText("Wysłaliśmy Twoją wiadomość")
        val reply = server.contact.messages.last()
        assertEquals(listOf("SENT", "msg-102", "Potwierdzenie zmiany danych", "Dziękuję za informację."),
            listOf(reply.kind, reply.thread, reply.title, reply.body))

        // The reply's way to the dashboard leaves the messages: opened again from the header bar, they show the received
        // ones. The sent list filtered to the previous month no longer holds today's message; cleared, it does again.
        tap("Przejdź do pulpitu")
        waitFor { texts().let { "Ostatnie operacje" in it && "Wiadomości odebrane" !in it } }
        ScreenDriver.tapHeaderBar("header_bar.messages")
        tap("Wiadomości")
        waitForText("Wiadomości odebrane")
        click("Wysłane")
        waitForText("Pytanie o kartę")
        run(1)
        tap("Filtruj")
        tap("Pełny zakres")
        tap("Poprzedni miesiąc")
        tap("Pokaż")
        waitFor { texts().let { "Wyczyść filtry (1)" in it && "Pytanie o kartę" !in it } }
        tap("Wyczyść filtry")
        tap("Pytanie o kartę")
        waitForText("Pobierz PDF")
        assertTrue(texts().toString(), texts().containsAll(listOf("Jan Demo", "Reklamacja", "Pytanie o kartę")))

        // The reply opens with its thread: the bank's message, which can be answered, and the reply.
        back()
        tap("Potwierdzenie zmiany danych")
        waitForText("Odpowiedz")
        assertTrue(texts().toString(), texts().containsAll(listOf("Demo Bank", "Jan Demo", "Pytanie/sugestia")))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun backendDown() = stopBackend()
    }
}
