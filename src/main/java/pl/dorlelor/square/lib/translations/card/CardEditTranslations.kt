/*
 * Declares the Polish texts of the card edit summary as one JSON document and exposes them as
 * typed RichText reads. CardEditTranslations is the root map named "card.edit". EditSummary and
 * its nested EditSummaryTitle are child nodes whose names equal the JSON object keys
 * "edit_summary" and "title", and each holds its parent, so a node plus a leaf key points at one
 * string. Every property getter sends a SimpleRequest of its node and key to
 * TranslationResolver.parseOrFallback on each read, while the child nodes are built lazily once
 * and reused. The plain functions are further names for the same texts.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CardEditTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * A dotted map name, unlike the child nodes, whose names are the JSON object keys themselves.
     */
    override val name: String = "card.edit"

    /**
     * Only a "pl" entry exists; trimIndent drops the blank first and last lines of the raw string
     * and strips the indentation the JSON lines share.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "edit_summary": {
                "activation_date": "Data aktywacji",
                "card_name": "Nazwa karty",
                "number": "Numer karty",
                "owner": "Imię i nazwisko właściciela",
                "related_account": "Rachunek powiązany z kartą",
                "summary_body": "Sprawdź ponownie wszystkie dane karty, którą chcesz odblokować.",
                "summary_header": "Podsumowanie",
                "title": {
                  "credit_card": "Karty kredytowe",
                  "debit_card": "Karty debetowe"
                },
                "valid_thru": "Data ważności"
              }
            }
        """.trimIndent()
    )

    /**
     * Built on first access and then reused; passing this makes the map the summary's parent.
     */
    val editSummary by lazy { EditSummary(this) }

    /** The summary node under the names the card edit summary and the transfer summary rows read it by. */
    fun form() = editSummary
    /**
     * Returns the same EditSummary instance as form(), so both names reach one node.
     */
    fun fields() = editSummary
    /** The card number and validity labels, as the credit card screen reads them through summary(). */
    fun cardNumber(): RichText = editSummary.number
    fun validUntil(): RichText = editSummary.validThru
    class EditSummary(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "edit_summary"

        /**
         * Nothing is cached here: each read builds a new SimpleRequest of this node and a leaf
         * key, for example "summary_header" inside "edit_summary", and resolves it again.
         */
        val summaryHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "summary_header"))

        val summaryBody: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "summary_body"))

        val cardName: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_name"))

        val owner: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "owner"))

        val number: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "number"))

        val validThru: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "valid_thru"))

        val activationDate: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "activation_date"))

        val relatedAccount: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "related_account"))

        /**
         * Lazy like editSummary; this node's parent is the summary, which matches the JSON, where
         * "title" sits inside "edit_summary".
         */
        val title by lazy { EditSummaryTitle(this) }

        /** The callers' names for the keys above: the summary's header and body, and the row captions. */
        fun titles() = title
        fun groupTitle() = summaryHeader
        fun listName() = summaryBody
        fun cardNameLabel() = cardName
        /**
         * Kotlin lets a function share the property's name; the bare owner on the right is the
         * property, so the call does not recurse.
         */
        fun owner() = owner
        fun cardNumber() = number
        fun monthYear() = validThru
        fun date() = activationDate
        fun account() = relatedAccount
        /**
         * product() and account() both give the "related_account" text under two names.
         */
        fun product() = relatedAccount

        /**
         * Child of EditSummary for the nested "title" object, which splits the heading by card
         * kind.
         */
        class EditSummaryTitle(
            override val parent: TranslationNode
        ) : NamedTranslationNode {

            override val name: String = "title"

            val creditCard: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "credit_card"))

            val debitCard: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "debit_card"))

            fun credit() = creditCard
            /**
             * credit() and debit() are the call forms of the two properties above.
             */
            fun debit() = debitCard
        }
    }
}
