/*
 * Supplies the Polish texts for the ticket validation screen, where a QR code is scanned, under
 * the name tickets.tickets_select_validation_method. A lazily built accordion node holds the
 * numbered steps, while the map itself holds the titles, the scan button and two infotips.
 * Accessors for _rich keys take a parser argument that defaults to a new SegmentParser; the others
 * use TranslationResolver. All of them go through parseOrFallback with a SimpleRequest. The two
 * infotip accessors pass two RichText values as params, which fill the placeholders of the same
 * names in the JSON.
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
 * Keys ending in _rich contain <b> markup and default to a SegmentParser(), while plain keys go
 * through TranslationResolver.
 */
class TicketsSelectValidationMethodTranslations(override val parent: TranslationNode) : TranslationMap {
    private val translationKey = "tickets.tickets_select_validation_method"

    override val name: String
        get() = translationKey
    /**
     * Created on first read and kept after that. Its parent is this map, and its name, accordion,
     * matches the nested JSON object.
     */
    val accordionSection: AccordionSection by lazy { AccordionSection(this) }
    class AccordionSection(override val parent: TranslationNode) : NamedTranslationNode {

        private val translationKey = "accordion"

        // The title as a property, the form the validation method mapper reads it in.
        val title: RichText get() = title()

        override val name: String
            get() = translationKey

        /**
         * The default argument is evaluated on every call, so each call without a parser gets its
         * own SegmentParser. A caller may pass any other TranslationParser instead.
         */
        fun description1Rich(
            parser: TranslationParser = SegmentParser(),
        ): RichText {
            return parseOrFallback(
                parser = parser,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "description_1_rich",
                ),
            )
        }

        fun description2Rich(
            parser: TranslationParser = SegmentParser(),
        ): RichText {
            return parseOrFallback(
                parser = parser,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "description_2_rich",
                ),
            )
        }

        fun description3Rich(
            parser: TranslationParser = SegmentParser(),
        ): RichText {
            return parseOrFallback(
                parser = parser,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "description_3_rich",
                ),
            )
        }

        /**
         * The multi variant of step three: the same instruction without the closing sentence
         * saying the ticket is active.
         */
        fun description3MultiRich(
            parser: TranslationParser = SegmentParser(),
        ): RichText {
            return parseOrFallback(
                parser = parser,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "description_3_multi_rich",
                ),
            )
        }

        /**
         * Unlike the description steps, the title takes no parser parameter and always uses
         * TranslationResolver.
         */
        fun title(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "title",
                ),
            )
        }
    }

    /**
     * The parameters are RichText, not String, and their names match the placeholders exactly.
     * formatted_qr_validate_time fills a placeholder the text wraps in <b>, while
     * formatted_qr_validate_lock_time fills one left without tags.
     */
    fun infotipRich(
        formatted_qr_validate_lock_time: RichText,
        formatted_qr_validate_time: RichText,
        parser: TranslationParser = SegmentParser(),
    ): RichText {
        return parseOrFallback(
            parser = parser,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "infotip_rich",
                params = mapOf(
                    "formatted_qr_validate_lock_time" to formatted_qr_validate_lock_time,
                    "formatted_qr_validate_time" to formatted_qr_validate_time,
                ),
            ),
        )
    }

    /**
     * Takes the same two params as infotipRich but reads infotip_multi_rich, whose text speaks of
     * tickets in the plural. The caller chooses which of the two to use.
     */
    fun infotipMultiRich(
        formatted_qr_validate_lock_time: RichText,
        formatted_qr_validate_time: RichText,
        parser: TranslationParser = SegmentParser(),
    ): RichText {
        return parseOrFallback(
            parser = parser,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "infotip_multi_rich",
                params = mapOf(
                    "formatted_qr_validate_lock_time" to formatted_qr_validate_lock_time,
                    "formatted_qr_validate_time" to formatted_qr_validate_time,
                ),
            ),
        )
    }

    fun scanQrButton(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "scan_qr_button",
            ),
        )
    }

    fun title(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "title",
            ),
        )
    }

    /**
     * title_multi is the plural heading, alongside infotip_multi_rich and description_3_multi_rich
     * in the data.
     */
    fun titleMulti(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "title_multi",
            ),
        )
    }

    /**
     * Holds a nested accordion object and top-level keys. The _rich values carry <b> tags inline,
     * and the quotes inside description_2_rich are escaped for JSON.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
      {
        "title": "Skasuj bilet",
        "title_multi": "Skasuj bilety",
        "accordion": {
          "title": "Zeskanuj kod QR",
          "description_1_rich": "<b>1.</b> Szukaj naklejki z kodem QR wewnątrz pojazdu lub na bramkach wejściowych do metra.",
          "description_2_rich": "<b>2.</b> Kliknij w \"Skanuj QR kod\". Uruchomisz kamerę w telefonie.",
          "description_3_rich": "<b>3.</b> Skieruj kamerę na kod QR i zeskanuj go. Twój bilet jest aktywny.",
          "description_3_multi_rich": "<b>3.</b> Skieruj kamerę na kod QR i zeskanuj go."
        },
        "infotip_rich": "Masz <b>{{formatted_qr_validate_time}}</b> na skasowanie biletu. Po tym czasie zablokujemy możliwość zakupu i skasowania biletu na {{formatted_qr_validate_lock_time}}.",
        "infotip_multi_rich": "Masz <b>{{formatted_qr_validate_time}}</b> na skasowanie biletów. Po tym czasie zablokujemy możliwość zakupu i skasowania biletów na {{formatted_qr_validate_lock_time}}.",
        "scan_qr_button": "Skanuj QR kod"
      }""".trimIndent(),
    )
}
