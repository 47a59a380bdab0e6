/*
 * Turns a TranslationRequest into RichText through parse.
 */
package pl.dorlelor.square.lib.translations.parser;

import pl.dorlelor.square.app.widget.RichText;

public interface TranslationParser {
    RichText parse(TranslationRequest request);
}
