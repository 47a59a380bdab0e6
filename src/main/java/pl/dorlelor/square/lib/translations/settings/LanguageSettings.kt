/*
 * Exposes the language-change screen's texts as a tree of translation nodes backed by a JSON
 * document held in the root map. LanguageSettings owns the JSON and the root name. ChangeSection,
 * its nested FormSection and LanguagesSection are created lazily, each with the node above as
 * parent. Each text accessor passes parseOrFallback a request made of the calling node and a key,
 * and node names and keys follow the JSON nesting.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

@Suppress("MemberNameEqualsClassName")
class LanguageSettings(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Exposed through name; the sections' names (change, languages) are relative and match the
     * top-level JSON objects.
     */
    private val path = "settings.language"

    /**
     * Built on first access, then reused for this object's lifetime; passing this as parent links
     * the section back to the map holding the JSON.
     */
    val changeSection: ChangeSection by lazy { ChangeSection(parent = this) }
    val languagesSection: LanguagesSection by lazy { LanguagesSection(parent = this) }

    //region Translations
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            |{
            |  "change" : {
            |    "title": "Zmiana języka",
            |    "form_section": {
            |      "description" : "Możesz zmienić język używany w swojej bankowości. W każdej chwili możesz powrócić do poprzednich ustawień."
            |    },
            |    "proceed": "Zatwierdź"
            |  },
            |  "languages": {
            |    "polish" : "Polski",
            |    "english" : "English",
            |    "ukrainian" : "Українська"
            |  }
            |}
            """.trimMargin()
    )
    //endregion

    override val name: String
        get() = path

    class ChangeSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val path = "change"

        val formSection: FormSection by lazy { FormSection(parent = this) }

        /**
         * Sends key proceed with this section as context, matching change.proceed in the JSON;
         * what a missing key yields is decided inside parseOrFallback.
         */
        fun proceedText(): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "proceed")
        )

        fun titleText(): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "title")
        )

        /** The language form's names: its header (this section) with the title, and the save button. */
        fun header() = this
        /**
         * title and save return exactly what titleText and proceedText return, so both pairs
         * depend on the same JSON keys.
         */
        fun title(): RichText = titleText()
        fun save(): RichText = proceedText()

        override val name: String
            get() = path

        class FormSection(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            private val path = "form_section"

            /**
             * One level below ChangeSection, so this key matches change.form_section.description.
             */
            fun description(): RichText = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "description")
            )

            override val name: String
                get() = path
        }
    }

    class LanguagesSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val path = "languages"

        /**
         * The three language names are stored each in its own language rather than in Polish,
         * under the languages object.
         */
        fun englishText(): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "english")
        )

        fun polishText(): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "polish")
        )

        fun ukrainianText(): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "ukrainian")
        )

        override val name: String
            get() = path
    }
}
