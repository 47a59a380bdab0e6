/*
 * Holds the Polish texts of the inactive tickets list, where tickets can be selected together and
 * validated at once, as one JSON document named "tickets.inactive_list". Each property resolves
 * its key through parseOrFallback with the default TranslationResolver on every read. Each
 * function returns one of those properties under the name that a presenter, controller or form
 * calls, so both names always give the same text.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InactiveListTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "tickets.inactive_list"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
{
  "title": "Bilety nieskasowane",
  "select_all_button": "Zaznacz wszystkie",
  "deselect_all_button": "Odznacz wszystkie",
  "validate_multiple_button": "Skasuj wiele",
  "select_min_two_tickets": "Wybierz min. 2 bilety, które chcesz skasować"
}
""".trimIndent()
    )

    /**
     * title has no call-form alias here; it is read only as a property.
     */
    val title: RichText                  get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val selectAllButton: RichText        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "select_all_button"))
    val deselectAllButton: RichText      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "deselect_all_button"))
    /** The two button texts under the names the selection button presenter calls. */
    fun selectAll(): RichText = selectAllButton
    fun deselectAll(): RichText = deselectAllButton
    /**
     * Labels the action that validates all selected tickets in one step.
     */
    val validateMultipleButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "validate_multiple_button"))
    /** The multi-validation button, as the inactive tickets controller labels it. */
    fun selectionButtonLabel(): RichText = validateMultipleButton
    /**
     * The text mentions a minimum of two tickets, but nothing here counts the selection; the
     * caller's validation decides when to show it.
     */
    val selectMinTwoTickets: RichText    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "select_min_two_tickets"))
    /** The too-few-selected error, as the inactive tickets form hands it to its validation. */
    fun notEnoughTicketsSelectedError(): RichText = selectMinTwoTickets
}
