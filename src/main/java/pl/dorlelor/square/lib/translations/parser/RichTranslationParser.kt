/*
 * Chooses between plain and segmented lookup. A key containing "_rich" goes straight to segment
 * parsing; otherwise the plain resolver runs first, and only on null is the key retried with
 * "_rich" appended.
 */
package pl.dorlelor.square.lib.translations.parser

import pl.dorlelor.square.app.widget.RichText

internal object RichTranslationParser : TranslationParser {

    private val resolver: TranslationParser = TranslationResolver
    private val segmentParser: TranslationParser = SegmentParser()

    override fun parse(input: TranslationRequest): RichText? =
        if (input.key.contains("_rich")) segmentParser.parse(input)
        else resolver.parse(input) ?: segmentParser.parse(
            TranslationRequest.SimpleRequest(
                input.context,
                input.key + "_rich",
                input.params
            )
        )

}
