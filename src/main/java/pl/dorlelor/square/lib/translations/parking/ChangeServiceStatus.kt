/*
 * Holds the Polish texts for switching the parking service between active and inactive as one JSON
 * string for "pl". Flat keys at the root of the JSON are read by getters on this map itself. The
 * "buttons" and "paring_in_progress" objects are read through lazily built nested nodes whose
 * names equal those keys. Every getter sends a SimpleRequest through parseOrFallback with
 * TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ChangeServiceStatus(override val parent: TranslationNode) : TranslationMap {
    override val name = "parking.change_service_status"

    /**
     * Each nested node is created on first access and reused afterwards, with this map as its
     * parent.
     */
    val buttons by lazy { Buttons(this) }
    /**
     * The property and the node name use the same spelling as the JSON key paring_in_progress.
     */
    val paringInProgress by lazy { ParingInProgress(this) }

    /**
     * The only locale here is "pl". trimIndent removes the blank line after the opening quotes,
     * and because the braces sit at column zero it leaves the indentation as written.
     */
    override val translations = mapOf(
        "pl" to """
{
  "screen_title": "Status usługi",
  "title": "Zmień status usług",
  "option_active": "Aktywna",
  "option_deactive": "Nieaktywna",
  "information": "Pamiętaj: nie opłacisz parkowania w naszej aplikacji, jeśli wyłączysz usługę. Historia parkowania będzie nadal dostępna. W ustawieniach będzie też można sprawdzić jak złożyć reklamację (sekcja Reklamacje).",
  "buttons": {
    "approve": "Zatwierdź",
    "cancel": "Zrezygnuj"
  },
  "paring_in_progress": {
    "message": "Nie możesz wyłączyć usługi, kiedy parkujesz pojazd.",
    "close_button": "Zamknij"
  }
}""".trimIndent()
    )

    class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
        // The invoke operator returns this node, so buttons() and buttons refer to the same
        // object.
        operator fun invoke() = this
        override val name = "buttons"

        val approve: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "approve"))
        val cancel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))
    }

    /**
     * The closeButton and message getters use the keys close_button and message inside the
     * paring_in_progress object.
     */
    class ParingInProgress(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "paring_in_progress"

        val closeButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "close_button"))
        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
    }

    /**
     * These getters pass the ChangeServiceStatus map itself as the node, which matches keys at the
     * root of the JSON rather than keys inside buttons or paring_in_progress.
     */
    val information: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "information"))
    val optionActive: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "option_active"))
    val optionDeactive: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "option_deactive"))
    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))
    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
