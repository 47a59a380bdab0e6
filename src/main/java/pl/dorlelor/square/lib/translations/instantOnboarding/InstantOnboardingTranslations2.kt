/*
 * Serves the dashboard texts of the onboarding tour from one embedded Polish JSON document. The
 * root map hands itself as parent to lazily built step nodes, and step 3 hands itself to two
 * nested nodes. The name of each of these nodes matches an object key in that JSON, so the chain
 * of nodes mirrors the JSON's nesting. Each text is read by passing a SimpleRequest (the node plus
 * a leaf key) to parseOrFallback. Plain keys use TranslationResolver, while "_rich" keys default
 * to a SegmentParser built fresh on each call. Only the node objects are cached: every text getter
 * or function parses again each time it is accessed.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InstantOnboardingTranslations2(override val parent: TranslationNode) : TranslationMap {

    /**
     * Unlike the step names, this name is not a key inside the JSON below, whose top-level keys
     * are step_1 to step_6 and button_finish.
     */
    override val name = "instant_onboarding.dashboard"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val menuUp get() = step1
    val menuProducts get() = step2
    val menuDown get() = step3
    val favoriteProduct get() = step4
    val shortcuts get() = step5
    val lastOperations get() = step6
    /**
     * This is a getter, not a stored value, so each read calls finishButton and parses again.
     */
    val finish: RichText get() = finishButton()

    /**
     * Only a "pl" entry exists, so a lookup by any other language key finds nothing in this map.
     * Because this is a raw string, "\n" in step_5 reaches the JSON as a backslash plus n, which
     * JSON decoding turns into a line break. Step_3 holds two objects with the same five keys, and
     * they differ only in wording.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "step_1": {
    "title": "Górne menu masz zawsze pod ręką",
    "header": "Znajdziesz tu:",
    "text_1_rich": "<b>Profil i Ustawienia</b> – m.in. zmiana danych, zgody i oświadczenia, limity, powiadomienia.",
    "text_2_rich": "<b>Kontakt</b> – wiadomości i dokumenty od nas, najczęściej zadawane pytania. Tu napiszesz do nas wiadomość.",
    "text_3_rich": "<b>Powiadomienia</b> – związane z Twoją aktywnością i inne ważne informacje od nas."
  },
  "step_2": {
    "title": "Twoje finanse dostępne z każdego miejsca aplikacji",
    "text": "Przełączaj się wygodnie między zakładami, aby zobaczyć szczegółowe informacje o Twoich produktach."
  },
  "step_3": {
    "title": "Z każdego miejsca aplikacji możesz też wejść w:",
    "text_default": {
      "text_1_rich": "<b>Pulpit</b> – główny ekran bankowości",
      "text_2_rich": "<b>Finanse</b> – szczegóły Twoich produktów",
      "text_3_rich": "<b>Płatności</b> – m.in. przelewy, zlecenia stałe, odbiorcy, płatności zaplanowane, doładowania telefonu",
      "text_4_rich": "<b>Usługi</b> – m.in. kantor, cyfrowa tożsamość, ubezpieczenia, programy korzyści, BLIK",
      "text_5_rich": "<b>Wnioski</b> – o produkty banku i obsługowe, e-Urząd"
    },
    "text_child": {
      "text_1_rich": "<b>Pulpit</b> – główny ekran bankowości",
      "text_2_rich": "<b>Finanse</b> – szczegóły Twoich produktów",
      "text_3_rich": "<b>Płatności</b> – m.in. przelewy, odbiorcy, płatności zaplanowane, doładowania telefonu",
      "text_4_rich": "<b>Usługi</b> – m.in. BLIK, płatności mobilne, transport",
      "text_5_rich": "<b>Wnioski</b> – o produkty banku oraz obsługowe, e-Urząd. Zajrzyj tutaj, gdy skończysz 18 lat."
    }
  },
  "step_4": {
    "title": "Twój ulubiony produkt na głównym kaflu",
    "text_1": "Tu sprawdzisz najważniejsze informacje o Twoim ulubionym produkcie, przejdziesz do szczegółów i dostępnych akcji. Kliknij w wizerunek karty w prawym górnym rogu, aby zobaczyć rewers karty.",
    "text_2": "Jeśli chcesz oznaczyć inny produkt jako ulubiony, wejdź w jego szczegóły i kliknij w ikonę serduszka przy nazwie produktu."
  },
  "step_5": {
    "title": "Ustaw szybkie skróty do operacji, które wykonujesz najczęściej",
    "text": "Często przelewasz środki do konkretnego odbiorcy? Zapisz na pulpicie skrót z przelewem do niego. Możesz też ustawić szybki skrót do swoich ulubionych usług.\nSkróty możemy Ci pokazać także na ekranie przed zalogowaniem."
  },
  "step_6": {
    "title": "Twoje ostatnie operacje pod ręką",
    "text_rich": "Pokażemy tu <b>10</b> ostatnich operacji. Kliknij w przycisk „Wszystkie lub kliknij w transakcję i przejdź do pełnej historii."
  },
  "button_finish": "Zakończ"
}"""
    )

    /**
     * Each step is built once, on first access, with the root as its parent. The aliases above
     * therefore return this same instance every time.
     */
    val step1 by lazy { Step1(this) }
    val step2 by lazy { Step2(this) }
    val step3 by lazy { Step3(this) }
    val step4 by lazy { Step4(this) }
    val step5 by lazy { Step5(this) }
    val step6 by lazy { Step6(this) }

    /**
     * Unlike the rich keys, this has no parser parameter and is always read through
     * TranslationResolver. Its request names the root because "button_finish" sits at the top
     * level of the JSON.
     */
    fun finishButton(): RichText = parseOrFallback(
        parser = TranslationResolver,
        request = SimpleRequest(this, "button_finish")
    )

    /**
     * Plain keys are exposed as properties pinned to TranslationResolver. Keys ending in "_rich" carry
     * <b> markup and are exposed as functions, so callers can supply another parser.
     */
    class Step1(override val parent: TranslationNode) : NamedTranslationNode {
        // This must stay equal to the JSON key "step_1"; renaming only one side sends every
        // request from this node down the fallback path of parseOrFallback.
        override val name = "step_1"
        // Step_1 has no "text" key, so this alias reads "header" instead.
        val text: RichText get() = header
        // These aliases pass no argument, so they always use a fresh SegmentParser; callers that
        // need another parser must call the parseText*Rich functions directly.
        fun settingsItem() = parseText1Rich()
        fun supportItem() = parseText2Rich()
        fun notificationsItem() = parseText3Rich()

        val header: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "header")
            )

        // The default argument is evaluated on each call, so every call gets a new SegmentParser
        // instance rather than a shared one.
        fun parseText1Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
            parser = parser,
            request = SimpleRequest(this, "text_1_rich")
        )

        fun parseText2Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
            parser = parser,
            request = SimpleRequest(this, "text_2_rich")
        )

        fun parseText3Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
            parser = parser,
            request = SimpleRequest(this, "text_3_rich")
        )

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "title")
            )
    }

    /**
     * Both keys of step_2 are plain, so no function here accepts a parser.
     */
    class Step2(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_2"

        val text: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "text")
            )

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "title")
            )
    }

    class Step3(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_3"
        /**
         * Text_default is exposed as points and text_child as altPoints; nothing in this class
         * picks between them, so the caller decides which list to show.
         */
        val points get() = textDefault
        val altPoints get() = textChild

        /**
         * The parent is this Step3, not the root, so the nested requests resolve under step_3 and
         * then under the nested object's own name.
         */
        val textDefault by lazy { TextDefault(this) }
        val textChild by lazy { TextChild(this) }

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "title")
            )

        /**
         * This class has the same keys as TextDefault. For example, its text_4_rich lists
         * different services and its text_5_rich adds a sentence about age. A key added to one
         * JSON object needs its own function here and in the other class if both lists should
         * carry it.
         */
        class TextChild(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "text_child"
            fun firstPoint() = parseText1Rich()
            fun secondPoint() = parseText2Rich()
            fun thirdPoint() = parseText3Rich()
            fun fourthPoint() = parseText4Rich()
            fun fifthPoint() = parseText5Rich()

            fun parseText1Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_1_rich")
            )

            fun parseText2Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_2_rich")
            )

            fun parseText3Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_3_rich")
            )

            fun parseText4Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_4_rich")
            )

            fun parseText5Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_5_rich")
            )
        }

        /**
         * The five point functions map to text_1_rich through text_5_rich in order, each with the
         * default SegmentParser.
         */
        class TextDefault(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "text_default"
            fun firstPoint() = parseText1Rich()
            fun secondPoint() = parseText2Rich()
            fun thirdPoint() = parseText3Rich()
            fun fourthPoint() = parseText4Rich()
            fun fifthPoint() = parseText5Rich()

            fun parseText1Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_1_rich")
            )

            fun parseText2Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_2_rich")
            )

            fun parseText3Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_3_rich")
            )

            fun parseText4Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_4_rich")
            )

            fun parseText5Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser = parser,
                request = SimpleRequest(this, "text_5_rich")
            )
        }
    }

    /**
     * The keys text_1 and text_2 contain no markup and are read as plain text. They are exposed
     * both under their key names and as the aliases text and additionalText.
     */
    class Step4(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_4"
        val text: RichText get() = text1
        val additionalText: RichText get() = text2

        val text1: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "text_1")
            )

        val text2: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "text_2")
            )

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "title")
            )
    }

    /**
     * After JSON decoding, the "text" value holds a line break, and TranslationResolver receives
     * it as a single string.
     */
    class Step5(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_5"

        val text: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "text")
            )

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "title")
            )
    }

    /**
     * The count of operations shown is written inside the translation string's <b> tag; nothing
     * here computes it.
     */
    class Step6(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_6"
        /**
         * This alias parses through a fresh default SegmentParser on every call, just as the
         * parseTextRich function it forwards to does.
         */
        fun formattedText() = parseTextRich()

        /**
         * Only rich key in step_6. The plain "title" below stays on TranslationResolver.
         */
        fun parseTextRich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
            parser = parser,
            request = SimpleRequest(this, "text_rich")
        )

        val title: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = SimpleRequest(this, "title")
            )
    }
}
