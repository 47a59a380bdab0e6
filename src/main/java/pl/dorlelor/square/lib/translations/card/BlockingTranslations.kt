/*
 * Exposes the Polish texts of the card blocking screen as a small tree: the map with a top-level
 * title, a lazy blocking_section node, and a lazy call node inside it. Besides the RichText
 * properties, short functions give the screen a call chain such as info().call().phone(). Each of
 * these returns an existing node or property rather than building new state.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translations for "card.blocking"
 */
class BlockingTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "card.blocking"

    /**
     * Created once on first access; info() returns this same instance.
     */
    val blockingSection: BlockingSection by lazy { BlockingSection(this) }
    /** The card blocking screen's names: its title and its info section. */
    fun title(): RichText = title
    fun info() = blockingSection
    class BlockingSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "blocking_section"

        /**
         * Lookups under call resolve one level deeper, below blocking_section.
         */
        val call: CallSection by lazy { CallSection(this) }
        class CallSection(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "call"

            val button: RichText
                get() {
                    return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
                }

            val phoneNumber: RichText
                get() {
                    return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "phone_number"))
                }

            val title: RichText
                get() {
                    return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
                }

            /** The card blocking screen's chain to the helpdesk number (info().call().phone().cardHelpdeskNumber()). */
            fun phone() = this
            /**
             * Unwraps the phone_number RichText into its text string and resolves the entry again
             * on each call, so the number comes from the JSON below and changes with it.
             */
            fun cardHelpdeskNumber(): String = phoneNumber.text
            /**
             * Coexists with the name property, which is the node's key segment; name() returns the
             * translated title instead.
             */
            fun name(): RichText = title
        }
        /**
         * Returns the lazily cached call node, the same instance on every call.
         */
        fun call() = call
        /**
         * Alias for the infobox property below.
         */
        fun infoBox(): RichText = infobox
        /** The "block it yourself" row: its CloseAction opens the finances tab, where the card is blocked. */
        fun close(): RichText = blockManually

        val blockManually: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "block_manually"))
            }

        val description: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
            }

        val header: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
            }

        val infobox: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "infobox"))
            }

    }

    /**
     * Holds only pl. The title key sits at the top level and is read by the map's own title
     * property, while blocking_section nests the keys that the section and call nodes read.
     */
    override val translations = mapOf("pl" to """
        {
          "title": "Zastrzeganie karty",
          "blocking_section": {
            "header": "Zastrzeż kartę samodzielnie lub zadzwoń",
            "description": "W każdej chwili możesz zastrzec swoją kartę. Możesz zrobić to samodzielnie w aplikacji lub zadzwonić do nas. Jesteśmy dostępni przez całą dobę, 7 dni w tygodniu.",
            "block_manually": "Zastrzeż kartę samodzielnie",
            "call": {
              "button": "Zadzwoń",
              "title": "Zastrzeganie kart",
              "phone_number": "+48 00 000 00 00"
            },
            "infobox": "Za połączenie zapłacisz zgodnie ze stawką swojego operatora."
          }
        }
    """.trimIndent())

    val title: RichText
        get() {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        }

}
