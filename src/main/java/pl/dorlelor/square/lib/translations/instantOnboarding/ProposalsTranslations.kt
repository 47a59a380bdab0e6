/*
 * Supplies the Polish texts for a four-step onboarding of the proposals screen, plus a finish
 * button, all held as one JSON document keyed by step name. The first step's three texts carry <b>
 * markup. They are resolved through a TranslationParser parameter that defaults to a new
 * SegmentParser. The other steps and the button go through TranslationResolver. Steps are lazily
 * created nodes whose parent is this map. Aliases such as menu and searchEngine expose step1 to
 * step4 under the names the mapper uses.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Like the other onboarding maps, this instance is passed as the parent of each step it builds.
 */
class ProposalsTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * Only "step_1" uses keys with the "_rich" suffix. Those are the entries that contain <b>
     * tags.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "step_1": {
                "title": "Wnioski podzieliliśmy na 3 zakładki:",
                "text_1_rich": "<b>Produkty banku</b> – zapoznaj się z naszą ofertą i zawnioskuj o nowy produkt.",
                "text_2_rich": "<b>Obsługa</b> – to wnioski dotyczące Twoich produktów. Możesz np. zgłosić wcześniejszą spłatę kredytu.",
                "text_3_rich": "<b>e-Urząd</b> – pomożemy Ci załatwić sprawy urzędowe np. złożyć wniosek o świadczenie Rodzina 500+."
              },
              "step_2": {
                "title": "Wyszukiwarka wniosków",
                "text": "Skorzystaj z wyszukiwarki, a szybko znajdziesz wniosek, którego szukasz. Wpisz np. nazwę produktu. Wyświetlimy Ci wszystkie wnioski z nim związane, które są w danej zakładce."
              },
              "step_3": {
                "title": "Dla Twojej wygody wszystkie wnioski podzieliliśmy na kategorie",
                "text": "Chcesz otworzyć konto oszczędnościowe? Kliknij w „Oszczędzanie”. Potrzebujesz dodatkowych środków? Sprawdź naszą ofertę kredytów."
              },
              "step_4": {
                "title": "Twoje wnioski w jednym miejscu",
                "text": "Tu pokażemy Ci wnioski, które możesz kontynuować. Przejdź do Historii, jeśli chcesz sprawdzić zrealizowane wnioski."
              },
              "button_finish": "Zakończ"
            }
        """.trimIndent())

    override val name = "instant_onboarding.proposals"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val menu get() = step1
    val searchEngine get() = step2
    val additionalInfo get() = step3
    val inProgressInfo get() = step4
    val finish: RichText get() = finishButton

    /**
     * Created once on first access and reused, so menu and step1 always return the same object.
     */
    val step1 by lazy { ProposalsIntroStep(this) }

    val step2 by lazy { ProposalsSearchStep(this) }

    val step3 by lazy { ProposalsCategoriesStep(this) }

    val step4 by lazy { ProposalsMyStep(this) }

    /**
     * Resolves "button_finish" at the top level of this map on every read, without caching.
     */
    val finishButton: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_finish"))


    /**
     * Node for "step_1", which holds a title and three markup-bearing texts.
     */
    class ProposalsIntroStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_1"
        // The point functions pass no parser, so they always use the default SegmentParser.
        fun firstPoint() = getRichText1()
        fun secondPoint() = getRichText2()
        fun thirdPoint() = getRichText3()

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        // Rich texts contain markup, so they are parsed into segments by default
        fun getRichText1(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "text_1_rich"))

        // When no parser is given, each call constructs a new SegmentParser, so no parser state
        // carries over between calls.
        fun getRichText2(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "text_2_rich"))

        fun getRichText3(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "text_3_rich"))
    }


    /**
     * These texts have no markup, so they go through TranslationResolver. Adding tags here would
     * need a parser-taking getter like the ones in ProposalsIntroStep.
     */
    class ProposalsSearchStep(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * Matches the "step_2" JSON object, which has just a title and a plain text.
         */
        override val name = "step_2"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }


    /**
     * Bound to "step_3". Its text has no tags, so TranslationResolver is used as in the search
     * step.
     */
    class ProposalsCategoriesStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_3"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }


    /**
     * Bound to "step_4", the last step before the finish button.
     */
    class ProposalsMyStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_4"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
    }
}
