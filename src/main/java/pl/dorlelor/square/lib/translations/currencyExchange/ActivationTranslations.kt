package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Texts for the currency exchange activation screen. Each accessor's key string must match a key
 * in the bundled "pl" JSON. Renaming a key on only one side is not caught at compile time. It only
 * shows up when parseOrFallback runs.
 */
class ActivationTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    operator fun invoke() = this
    override val name = "currency_exchange.activation"

    // Bundled texts keyed by language code, stored as JSON.
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"agreements_section_body\": \"Aby w pe\u0142ni korzysta\u0107 z funkcjonalno\u015bci Kantoru prosimy o akceptacj\u0119 Regulaminu.\",\n  \"agreements_section_title\": \"Zaakceptuj Regulamin\",\n  \"benefits_rich\": \"<ul><li>0 PLN za korzystanie z kantoru</li><li>Korzystne kursy wymiany walut</li><li>Korzystne kursy wymiany walut</li></ul>\",\n  \"benefits_section_title\": \"Korzy\u015bci, kt\u00f3re daje Ci Kantor\",\n  \"cancel\": \"Zrezygnuj\",\n  \"checkbox_title\": \"Akceptuj\u0119 Regulamin\",\n  \"proceed\": \"Dalej\",\n  \"title\": \"Aktywacja Kantoru\"\n}",
    )

    fun agreementsSectionBody(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "agreements_section_body"))
    }

    fun agreementsSectionTitle(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "agreements_section_title"))
    }

    /**
     * This is the only value that holds list markup (<ul>/<li>), so the caller can pass in the
     * parser. By default a new SegmentParser is created on every call. The other keys here use
     * TranslationResolver.
     */
    fun benefitsRich(parser: TranslationParser = SegmentParser()): RichText {
        return parseOrFallback(parser, SimpleRequest(this, "benefits_rich"))
    }

    fun benefitsSectionTitle(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "benefits_section_title"))
    }

    fun cancel(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "cancel"))
    }

    fun checkboxTitle(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "checkbox_title"))
    }

    /** The checkbox title, as the agreement form's switch reads it. */
    fun toggle(): RichText = checkboxTitle()

    fun proceed(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "proceed"))
    }

    fun title(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
    }

    /** The activation agreement ("agreement"); title is the test tag its checkbox carries, as the agreement form reads it. */
    val agreement: Agreement by lazy { Agreement(this) }

    class Agreement(override val parent: TranslationNode) : pl.dorlelor.square.lib.translations.NamedTranslationNode {
        override val name = "agreement"
        val title: String
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title")).testTag
    }
}
