package pl.dorlelor.square.app.common.util.validation;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Builds localized out-of-range error text from a pair of bounds.
 */
public abstract class ValidationErrors {
    public static final RichText buildLengthError(int min, int max) {
        return buildError(min, max);
    }

    private static final RichText buildError(int min, int max) {
        // Converts each bound with String.valueOf, so for min 1 and max 70 the translation
        // receives "70" first, then "1".
        return Translations.ErrorsTranslations.INSTANCE.getGeneral().outOfRange(
                String.valueOf(max),
                String.valueOf(min)
        );
    }
}
