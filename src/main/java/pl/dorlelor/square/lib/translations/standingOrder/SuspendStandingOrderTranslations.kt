/*
 * Supplies the Polish texts for suspending a standing order as one JSON string, and exposes each
 * needed key as a RichText property. Every property builds a SimpleRequest from this node and a
 * key, then passes it with TranslationResolver to parseOrFallback, so the node itself, not a bare
 * string, travels with each key. Texts in the nested "success" object are read through a lazily
 * created child node whose parent is this map.
 */
package pl.dorlelor.square.lib.translations.standingOrder

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class SuspendStandingOrderTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Name of this map; each request below carries this node along with its key.
     */
    override val name = "standing_order.suspend"
    /**
     * Created on first access and then reused, so success and headers return the same instance;
     * its name must match the "success" object key in the JSON.
     */
    val success by lazy { SuccessTranslations(parent = this) }
    /** The success screen's texts, as the suspend screen config reads them. */
    val headers get() = success

    /**
     * Only the "pl" entry exists; trimIndent strips the shared leading spaces of the raw string
     * before it is stored.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "confirm": "Dalej",
              "indefinitely": "Bezterminowo",
              "no_standing_order_to_suspend": "Brak zleceń do zawieszenia w podanym przedziale czasowym.",
              "set_end_date": "Ustaw datę końcową",
              "success": {
                "action": "Przejdź do listy zleceń",
                "description": "Twoje zlecenie stałe zostało zawieszone.",
                "title": "Zlecenie zostało zawieszone"
              },
              "suspend_date_from_validation": "Nieprawidłowa data, przelew nie może zostać zawieszony z datą wcześniejszą niż jego pierwsze wykonanie.",
              "suspend_date_to_validation": "Nieprawidłowa data, zakończenie zawieszenia musi być datą późniejszą od daty rozpoczęcia zawieszenia.",
              "suspension_end_date": "Zawieś do",
              "suspension_period_description": "Wybierz okres na jaki chcesz zawiesić wykonywanie zlecenia stałego.",
              "suspension_period_title": "Okres zawieszenia",
              "suspension_start_date": "Zawieś od",
              "title": "Zawieszanie zlecenia stałego"
            }
        """.trimIndent(),
    )

    /**
     * Each property is a getter, so every read builds a new request and parses again; nothing is
     * cached between reads.
     */
    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    val suspensionPeriodTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "suspension_period_title"))

    val suspensionPeriodDescription: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "suspension_period_description"))

    val suspensionStartDate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "suspension_start_date"))

    val setEndDate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "set_end_date"))

    val indefinitely: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "indefinitely"))

    val suspensionEndDate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "suspension_end_date"))

    /**
     * The property name differs from the stored key "confirm", so a rename must change the key
     * string and the JSON together.
     */
    val confirmButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm"))

    /**
     * Declares no translations of its own; its keys sit in the parent's JSON under the object
     * named like this node.
     */
    class SuccessTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "success"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        val description: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))

        val action: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "action"))

        // Same text as description, under a second name.
        val message: RichText get() = description
    }
}
