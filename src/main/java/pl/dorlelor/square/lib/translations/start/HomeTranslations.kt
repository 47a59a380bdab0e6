/*
 * Builds the Polish texts for the start home screen from one JSON string with two levels of nested
 * objects, and maps them onto a tree of three nodes. HomeTranslations owns the JSON;
 * AvailableFundsTranslations and its ExpandedContentTranslations child are created lazily, each
 * with the node above as parent and a name equal to its JSON object key. Most texts are read with
 * TranslationResolver, while the rich incentive text goes through a TranslationParser the caller
 * can supply.
 */
package pl.dorlelor.square.lib.translations.start

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class HomeTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Invoking the instance returns it unchanged.
     */
    operator fun invoke() = this
    override val name = "start.home"

    /**
     * Built once on first use; the child keeps this map as its parent.
     */
    val availableFunds by lazy { AvailableFundsTranslations(parent = this) }
    /**
     * In the raw string the \n in collapsed_content stays as a backslash and an n; it becomes a
     * line break only when the JSON text is decoded.
     */
    override val translations = mapOf(
        "pl" to
            """
            {
              "header": "Witaj w Northwind",
              "sign_in": "Zaloguj",
              "qr_login": "QR",
              "available_funds_encouragement": {
                "collapsed_content": "Możesz tutaj zobaczyć dostępne środki.\nPrzeczytaj więcej",
                "expanded_content": {
                  "sub_header": "Dostępne środki",
                  "message_on_disabled": "Jeszcze przed zalogowaniem możesz zobaczyć ile masz pieniędzy i jaką ostatnio operację wykonałeś na swoim rachunku.",
                  "message_on_no_login": "Będziemy mogli ponownie wyświetlać Twoje dostępne środki, po tym jak zalogujesz się do aplikacji.",
                  "incentive_rich": "Wybierz <b>Aktywuj saldo</b> i włącz podgląd.",
                  "close": "Przeciągnij w górę aby zamknąć."
                },
                "activate_balance": "Aktywuj saldo",
                "do_not_show_again": "Nie pokazuj tego więcej"
              },
              "no_operations_message": "Nie wykonałeś żadnych operacji w ciągu ostatnich 90 dni.",
              "atms": "Bankomaty",
              "contact": "Kontakt i pomoc"
            }
            """.trimIndent(),
    )

    val header: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

    val signIn: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "sign_in"))

    val qrLogin: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "qr_login"))

    val noOperationsMessage: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "no_operations_message"))

    val atms: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "atms"))

    val contact: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "contact"))

    /**
     * Its name must equal the JSON object key "available_funds_encouragement", since it owns no
     * text and its keys sit under that object.
     */
    class AvailableFundsTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "available_funds_encouragement"

        // Lazy, so every read of expandedContent on one instance returns the same child.
        val expandedContent by lazy { ExpandedContentTranslations(parent = this) }

        val collapsedContent: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "collapsed_content"))

        val activateBalance: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "activate_balance"))

        val doNotShowAgain: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "do_not_show_again"))

        class ExpandedContentTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name = "expanded_content"

            val subHeader: RichText
                get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "sub_header"))

            val messageOnDisabled: RichText
                get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message_on_disabled"))

            val messageOnNoLogin: RichText
                get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message_on_no_login"))

            // The default creates a new SegmentParser on each call, and the stored text holds <b>
            // tags; a caller can pass its own parser in place of TranslationResolver.
            fun incentiveRich(parser: TranslationParser = SegmentParser()): RichText =
                parseOrFallback(parser, SimpleRequest(this, "incentive_rich"))

            val close: RichText
                get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "close"))

            // Returns the same text as incentiveRich, with the given parser passed through.
            fun additionalMessage(parser: TranslationParser = SegmentParser()): RichText = incentiveRich(parser)
        }
    }
}
