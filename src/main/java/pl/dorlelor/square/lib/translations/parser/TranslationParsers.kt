package pl.dorlelor.square.lib.translations.parser

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.getTranslationConfiguration

/**
 * Never returns null: a failed lookup is logged and the raw key is shown as plain text, keeping
 * the configured test tag.
 */
fun TranslationParser.parseOrFallback(input: TranslationRequest): RichText =
    parse(input) ?: run {
        val translationConfig = input.context.getTranslationConfiguration(input.key)
        SquareLogger.debug("TranslationError: another error")
        TextNodeFactory.createPlainText(
            input.key,
            translationConfig.testTag
        )
    }
