/*
 * Defines the translations for a single gift card's history details: a root map with a title and
 * two child nodes, one for actions and one for the details section. Each getter builds a
 * SimpleRequest from its node and a key and resolves it through
 * TranslationResolver.parseOrFallback on every read, storing nothing. Unlike the other maps here,
 * neither the root nor its children define an invoke operator.
 */
package pl.dorlelor.square.lib.translations.giftCards

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translation map for the Gift Cards History Details screen.
 * Contains text content for the screen header and sections.
 */
class HistoryDetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Dotted name of this map; its children use the plain names actions and section_details,
     * matching the JSON objects.
     */
    override val name: String = "gift_cards.history_details"

    class Actions(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "actions"

        /**
         * Resolves the purchase key under actions, "Kup ponownie" in Polish.
         */
        val purchase: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "purchase"))
    }

    /**
     * Labels for the card data block; every getter's key appears in the section_details object.
     */
    class SectionDetails(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "section_details"
        /** "Card details header" from translation. */
        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        /** "Card amount" from translation. */
        val amount: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount"))

        /** "Transaction number" from translation. */
        val transaction: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transaction"))

        /** "Purchase date" from translation. */
        val date: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "date"))

        /** "Purchase date placeholder" from translation. */
        val datePlaceholder: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "date_placeholder"))

        /** "Variant" from translation. */
        val variant: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "variant"))

    }

    /**
     * Holds only a "pl" entry; in it, section_details' date_placeholder is the single character
     * "-".
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to // language=json
            """
{
  "title": "Szczegóły karty podarunkowej",
  "actions": {
    "purchase": "Kup ponownie"
  },
  "section_details": {
    "header": "Dane karty",
    "amount": "Wartość karty",
    "transaction": "Numer transakcji",
    "date": "Data zakupu",
    "date_placeholder": "-",
    "variant": "Wariant"
  }
}
            """.trimIndent()
    )

    /**
     * Created once, on first access, with this map as parent, so its requests carry this map above
     * the actions node.
     */
    val actions: Actions by lazy { Actions(this) }

    /** "Title" from translation. */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Built lazily in the same way, with this map as parent of the section_details node.
     */
    val sectionDetails: SectionDetails by lazy { SectionDetails(this) }
}
