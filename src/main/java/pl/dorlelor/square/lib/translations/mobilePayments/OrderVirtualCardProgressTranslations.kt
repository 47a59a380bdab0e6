/*
 * Supplies the Polish texts for the virtual card ordering progress screen from one JSON document
 * under "pl". The texts are read through lazily built section nodes whose names match the JSON
 * object keys. Each text property builds a request from its node and a key and passes it to
 * parseOrFallback with TranslationResolver, so a text is resolved again on every read, while each
 * section object is created once per instance. Several properties are plain aliases that return
 * the same section or text under another name.
 */
package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class OrderVirtualCardProgressTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "mobile_payments.order_virtual_card_progress"

    /**
     * Every key string used by the getters below must match a key at the same nesting here;
     * "online" and "offline" each need both "title" and "description".
     */
    override val translations = mapOf(
        "pl" to """
            {
              "online": {
                "title": "Trwa generowanie karty wirtualnej…",
                "description": "Proszę czekać"
              },
              "offline": {
                "title": "Proces generowania wirtualnej karty trwa dłużej niż zwykle",
                "description": "Gdy Twoja karta będzie gotowa otrzymasz wiadomość SMS i notyfikację."
              },
              "go_to_dashboard": "Przejdź do pulpitu",
              "error": {
                "title": "Nie udało nam się wygenerować karty wirtualnej.",
                "description": {
                  "debit": "Twoja wirtualna karta debetowa nie została wygenerowana. Spróbuj ponownie lub skontaktuj się z Infolinią.",
                  "credit": "Twoja wirtualna karta kredytowa nie została wygenerowana. Spróbuj ponownie lub skontaktuj się z Infolinią."
                },
                "try_again": "Spróbuj ponownie"
              }
            }
        """.trimIndent()
    )

    val online by lazy { OnlineSection(parent = this) }

    class OnlineSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "online"

        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    val offline by lazy { OfflineSection(parent = this) }

    class OfflineSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "offline"

        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Resolved on the map itself, so "go_to_dashboard" must stay at the top level of the JSON
     * rather than inside a section.
     */
    val goToDashboard: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_dashboard"))

    val error by lazy { ErrorSection(parent = this) }
    /** The progress nodes under the names the progress mapper reads. */
    val orderError get() = error
    val statusOffline get() = offline
    val statusOnline get() = online
    /**
     * Reads through error, so the first access here also creates the ErrorSection; the text is the
     * same "try_again" value that error.tryAgain returns.
     */
    val confirmButton get() = error.tryAgain

    class ErrorSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "error"
        /** The error result's texts under the names the progress mapper reads (close leaves, confirm loads again). */
        val cardTypeDescriptions get() = description
        /**
         * Built on parent rather than this, so the key is looked up beside "error" at the top
         * level, where "go_to_dashboard" sits; the "error" object has no such key. It gives the
         * same text as goToDashboard.
         */
        val closeButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(parent, "go_to_dashboard"))

        /**
         * Its parent is this ErrorSection, so "credit" and "debit" are looked up in the
         * "description" object nested inside "error".
         */
        val description by lazy { ErrorDescriptionSection(parent = this) }

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val tryAgain: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "try_again"))

        class ErrorDescriptionSection(override val parent: TranslationNode) : NamedTranslationNode {

            override val name = "description"
            // These aliases re-read credit and debit on each access and add no keys of their own.
            val creditCard get() = credit
            val debitCard get() = debit

            val credit: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "credit"))

            val debit: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "debit"))
        }
    }
}
