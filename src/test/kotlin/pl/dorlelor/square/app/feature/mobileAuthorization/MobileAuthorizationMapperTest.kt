/*
 * Checks that MobileAuthorizationMapper.buildScreen turns a pending mobile-authorization
 * notification into a screen. The screen holds a header row from the TITLE attribute, a labelled
 * row for the other attribute, a status row and the DATE row, then a back entity and accept and
 * reject buttons. The same meta object sits in the details and is expected inside the reject
 * action, so the actions are compared by equality against the test's own inputs.
 */
package pl.dorlelor.square.app.feature.mobileAuthorization

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute.Type
import pl.dorlelor.square.app.feature.notifications.domain.NotificationDetailsResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

/** Mobile authorization step: a pending authorization gives its title, attribute, status and date rows, and accept / reject actions. */
class MobileAuthorizationMapperTest {

    @Test
    fun aPendingAuthorizationGivesItsRowsAndActions() {
        // PENDING is the status whose text the assertion on rows[2] expects; the id matches the
        // details' id.
        val meta = NotificationMeta.MobileAuthorization(id = "n1", status = NotificationMeta.Status.PENDING)
        val details = NotificationDetailsResponse("n1", listOf(
            NotificationAttribute(Type.TITLE, caption = "Potwierdź przelew"),
            NotificationAttribute(Type.DATE, caption = "16.12.2026 10:15"),
            NotificationAttribute(Type.entries.first { it != Type.TITLE && it != Type.DATE }, caption = "Odbiorca", header = "Jan Kowalski", body = "ul. Polna 1"),
        ), meta)

        // Built with showClose = false, the only case checked here.
        val screen = MobileAuthorizationMapper.buildScreen(details, showClose = false)

        // The cast is unchecked; the indices below fix the row order as header, attribute, status,
        // date.
        val rows = screen.section.items.current as List<*>
        assertEquals("Potwierdź przelew", (rows[0] as ButtonHeader).title.text)
        val attribute = rows[1] as ListRowLabelsModel
        assertEquals(listOf("Odbiorca", "Jan Kowalski", "ul. Polna 1"), listOf(attribute.caption?.text, attribute.title?.text, attribute.description?.text))
        // the status sits between the attribute rows and the date
        assertEquals("Oczekująca", ((rows[2] as TwoFlagTextRow).text.current as RichText).text)
        assertEquals("16.12.2026 10:15", ((rows[3] as TwoFlagTextRow).text.current as RichText).text)
        assertSame(MobileAuthorizationAction.Back, screen.backEntity)
        // Destructuring needs at least two buttons: the first is accept, the second reject.
        val (accept, reject) = screen.buttons
        assertEquals(listOf("Zatwierdź", "Odrzuć"), listOf(accept.text.text, reject.text.text))
        // Accept carries the whole details response, while Reject carries only the meta.
        assertEquals(MobileAuthorizationAction.Accept(details), accept.action)
        assertEquals(MobileAuthorizationAction.Reject(meta), reject.action)
    }
}
