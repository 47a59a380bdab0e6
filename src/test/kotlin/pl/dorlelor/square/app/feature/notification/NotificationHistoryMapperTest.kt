/*
 * Checks NotificationHistoryMapper.toAccordionItems, which turns a page of notification history
 * into one list per entry, each holding a single row chosen by the entry's meta. A pending mobile
 * authorization becomes a decision row, a completed payment request an accordion, and a mobile
 * notify a plain list row. The second argument is the push id to scroll to. Only the list whose
 * entry carries that push id gets it as scrollId, and the rest get "no_scroll_id".
 */
package pl.dorlelor.square.app.feature.notification

import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.notification.operations.NotificationAction
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute.Type
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.notifications.NotificationDecisionItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationListItem
import pl.dorlelor.square.lib.translations.Translations

/** Notification history (as NotificationPresenter maps each page): an authorization to decide gives the decision row with its status and details, a settled payment request with sections an accordion, a plain notification a list row, and only the pushed notification is scrolled to. */
class NotificationHistoryMapperTest {
    /**
     * A raw ISO date; the decision row shows it as 15.03.2024.
     */
    private val date = NotificationAttribute(Type.DATE, caption = "2024-03-15")
    /**
     * Typed as MONEY, so the accordion shows its header as 120,50 PLN.
     */
    private val amount = NotificationAttribute(Type.SECTION, caption = "Kwota", header = "120.50 PLN", headerFieldType = NotificationAttribute.FieldType.MONEY)
    /**
     * The allowed action types become the entry's PermittedOperations.
     */
    private fun entry(id: String, meta: NotificationMeta, attributes: List<NotificationAttribute>, vararg allowed: ActionType) =
        NotificationHistoryResponse.Details(id, attributes, meta, PermittedOperations(allowed.toList()))

    /**
     * PENDING with ACCEPT and REJECT allowed; this entry is expected to come out as the decision
     * row.
     */
    private val authorization = entry("n1", NotificationMeta.MobileAuthorization(status = NotificationMeta.Status.PENDING),
        listOf(NotificationAttribute(Type.TITLE, caption = "Płatność kartą"), date, amount), ActionType.ACCEPT, ActionType.REJECT)
    private val request = entry("n2", NotificationMeta.MobileP2PR(status = NotificationMeta.MobileP2PR.P2PRStatus.COMPLETED),
        listOf(NotificationAttribute(Type.TITLE, caption = "Prośba o przelew"), date, amount))
    /**
     * Its pushId matches the id passed to the mapper below; it has no attributes, and its title
     * and description come from the meta.
     */
    private val notify = entry("n3", NotificationMeta.MobileNotify(pushId = "p9", title = "Wpływ", description = "Otrzymano przelew",
        date = Instant.parse("2024-03-15T10:00:00Z")), emptyList())

    @Test
    fun eachEntryGetsItsRow() {
        // hasNextPage = false; only the entries matter here.
        val lists = NotificationHistoryMapper.toAccordionItems(NotificationHistoryResponse(listOf(authorization, request, notify), Pagination(hasNextPage = false)), "p9")
        // Each list must hold exactly one row, or single() throws.
        val (decision, accordion, plain) = lists.map { (it.items.current as List<*>).single() }

        decision as NotificationDecisionItem
        assertEquals(listOf("Płatność kartą", Translations.Notifications.texts.authorizationStatus.pending.text, "15.03.2024"),
            listOf(decision.title.text, decision.status.text, decision.date.text))
        // Of three attributes one becomes a detail, while the title and date fill the row's own
        // fields.
        assertEquals(1, decision.details.size)
        // The accept button opens the details and carries the whole entry.
        assertEquals(authorization, (decision.acceptButton.action as NotificationAction.DetailsAction).notification)

        accordion as Accordion
        // The accordion holds only one row, with the section's caption and its formatted amount.
        assertEquals(listOf("Kwota" to "120,50 PLN"), accordion.content.map { (it as MultiTextItem).let { row -> row.caption?.text to row.title?.text } })

        plain as NotificationListItem
        assertEquals(listOf("Wpływ", "Otrzymano przelew"), listOf(plain.title?.text, plain.status?.text))
        // Scroll ids follow entry order.
        assertEquals(listOf("no_scroll_id", "no_scroll_id", "p9"), lists.map { it.scrollId })
    }
}
