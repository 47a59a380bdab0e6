/*
 * Gives any TranslationParser a non-null result. When parse returns null, a debug line is logged
 * and the key itself becomes plain text with the configuration's test tag; the @JvmName function
 * gives Java callers a static form.
 */
package pl.dorlelor.square.lib.translations.parser

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.getTranslationConfiguration

infix fun TranslationParser.parseOrFallback(request: TranslationRequest): RichText =
    parse(request) ?: run {
        val translationConfig = request.context.getTranslationConfiguration(request.key)
        SquareLogger.debug("TranslationError: another error")
        TextNodeFactory.createPlainText(
            request.key,
            translationConfig.testTag
        )
    }

@JvmName("parseOrFallbackWith")
fun parseOrFallback(parser: TranslationParser, request: TranslationRequest): RichText =
    parser.parseOrFallback(request)
