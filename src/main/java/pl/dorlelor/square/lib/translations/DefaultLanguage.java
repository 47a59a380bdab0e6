/*
 * Singleton whose getLanguageCode always returns the fixed code "pl"; nothing in the class can
 * change it.
 */
package pl.dorlelor.square.lib.translations;

public final class DefaultLanguage {
    public static final DefaultLanguage instance = new DefaultLanguage();

    private static final String languageCode = "pl";

    public final String getLanguageCode() {
        return languageCode;
    }

    private DefaultLanguage() {
    }
}
