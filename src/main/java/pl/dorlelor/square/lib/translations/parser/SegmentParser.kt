/*
 * Resolves the key through the shared resolver, then runs HtmlParser over the resolved text with
 * the resolved RichText passed along, building segments with defaultSegment, plain by default.
 */
package pl.dorlelor.square.lib.translations.parser

import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.RichText

internal class SegmentParser(
    private val defaultSegment: (String) -> RichText.Segment = { RichText.Segment.Plain(it) }
) : TranslationParser {

    private val jsonParser: TranslationParser = TranslationResolver

    override fun parse(input: TranslationRequest): RichText? = jsonParser.parse(input)?.let { baseValue ->
        HtmlParser(defaultSegment).parse(baseValue.text, baseValue)
    }
}
