/*
 * A single-method callback; onLanguageChanged takes no arguments and returns nothing.
 */
package pl.dorlelor.square.app.feature.language;

public interface LanguageChangeListener {

    void onLanguageChanged();
}
