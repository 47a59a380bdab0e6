/*
 * Holds the current Language in a MutableStateFlow seeded with the fallback language.
 * getLanguageFlow hands out the mutable flow itself, so callers change the language by setting its
 * value. getLanguage casts the current value, and a non-Language value would throw
 * ClassCastException.
 */
package pl.dorlelor.square.lib.translations;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LanguageState {
    public static final LanguageState instance = new LanguageState();

    public static final int stableVersion = 8;

    private static final MutableStateFlow languageFlow = StateFlowKt.MutableStateFlow(Language.Companion.getFallbackLanguage());

    private LanguageState() {
    }

    public final MutableStateFlow getLanguageFlow() {
        return languageFlow;
    }

    public final Language getLanguage() {
        return (Language)languageFlow.getValue();
    }
}
