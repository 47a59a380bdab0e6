/*
 * Supplies the Polish texts for the ticket validation method screen and for its accordion of
 * numbered steps. The root map keeps all texts as one JSON string under "pl". Each getter wraps a
 * key in a SimpleRequest, with its own node as context, and passes it to parseOrFallback. The
 * accordion node is created lazily with the root as its parent and is named after the "accordion"
 * object in the JSON. Keys ending in _rich go through a SegmentParser that callers may replace,
 * and the other keys go through TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.tickets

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
 * Root node of this screen. Its parent ties it into the wider translation tree, and it is in turn
 * the parent of its accordion node.
 */
public class BuyAndValidateMethodTranslations(override val parent: TranslationNode) : TranslationMap {
    public override val name: String = "tickets.tickets_buy_and_validate_method"

    /**
     * Lazy, so the first read builds one AccordionTranslations with this map as parent, and every
     * later read returns that same instance.
     */
    public val accordion: AccordionTranslations by lazy { AccordionTranslations(parent = this) }

    // The screen title and the primary (scan QR) button under the names the validation method mapper reads.
    @get:JvmName("title") public val title: RichText get() = getTitle()
    /**
     * Both are getters with no backing field, so each read runs a fresh lookup. The title getter's
     * JVM name is set to title because the default getTitle would clash with the getTitle()
     * function below.
     */
    public val buttonTitle: RichText get() = getScanQrButton()

    /**
     * trimMargin strips each line up to and including its leading "|", which leaves plain JSON.
     * Inside this raw string \" stays as backslash-quote, and JSON reads that as a quote
     * character. The map has only a "pl" entry.
     */
    public override val translations: Map<String, String> = mapOf("pl" to /* language=JSON */"""
        |{
        |  "title": "Skasuj bilet",
        |  "accordion": {
        |    "title": "Zeskanuj kod QR lub przepisz kod z pojazdu",
        |    "description_1_rich": "<b>1.</b> Szukaj naklejki z kodem QR wewnątrz pojazdu lub przy bramkach wejściowych do metra.",
        |    "description_2_rich": "<b>2.</b> Kliknij w \"Skanuj QR kod\". Uruchomisz kamerę w telefonie.",
        |    "description_3_rich": "<b>3.</b> Skieruj kamerę na kod QR i zeskanuj go."
        |  },
        |  "infotip_rich": "Masz <b>{{formatted_qr_validate_time}}</b> na skasowanie biletu. Po tym czasie zablokujemy możliwość zakupu i skasowania biletu na {{formatted_qr_validate_lock_time}}.",
        |  "scan_qr_button": "Skanuj QR kod",
        |  "rewrite_code_button": "Przepisz kod"
        |}
    """.trimMargin())

    /**
     * The params keys match the {{formatted_qr_validate_time}} and
     * {{formatted_qr_validate_lock_time}} placeholders in infotip_rich. For example, passing 2 min
     * as the validate time and 30 min as the lock time fills the bold slot with 2 min and the
     * trailing slot with 30 min. The lock time comes first in the parameter list but second in the
     * text, so pass the arguments by name.
     */
    public fun getInfotipRich(formatted_qr_validate_lock_time: RichText,
        formatted_qr_validate_time: RichText,
        parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(parser = parser, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "infotip_rich",
            params = mapOf("formatted_qr_validate_lock_time" to formatted_qr_validate_lock_time,
            "formatted_qr_validate_time" to formatted_qr_validate_time)))

    /**
     * Plain keys use the shared TranslationResolver and expose no parser argument, unlike the
     * _rich getters.
     */
    public fun getScanQrButton(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "scan_qr_button"))

    public fun getTitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "title"))

    /**
     * Holds the accordion's title and its three numbered steps. Its name, "accordion", is the JSON
     * object that contains these keys.
     */
    public class AccordionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        public override val name: String = "accordion"

        // The accordion's texts under the names the validation method mapper reads.
        @get:JvmName("title") public val title: RichText get() = getTitle()
        // These take the default argument, so every call builds a new SegmentParser.
        public fun description1Rich(): RichText = getDescription1Rich()
        public fun description2Rich(): RichText = getDescription2Rich()
        public fun description3Rich(): RichText = getDescription3Rich()

        public fun getDescription1Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(parser
                = parser, request = TranslationRequest.SimpleRequest(context = this,
                key = "description_1_rich"))

        public fun getDescription2Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(parser
                = parser, request = TranslationRequest.SimpleRequest(context = this,
                key = "description_2_rich"))

        public fun getDescription3Rich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(parser
                = parser, request = TranslationRequest.SimpleRequest(context = this,
                key = "description_3_rich"))

        // The key is "title", the same as the root title. Only the context differs: here it is
        // this node instead of the root map.
        public fun getTitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "title"))
    }
}
