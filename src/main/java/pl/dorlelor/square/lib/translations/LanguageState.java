package pl.dorlelor.square.lib.translations;

import kotlinx.coroutines.flow.o0;
import kotlinx.coroutines.flow.y;

public final class LanguageState {
    public static final LanguageState instance = new LanguageState();

    public static final int stableVersion = 8;

    /**
     * Starts at the fallback language. getLanguage casts whatever value is current to Language.
     */
    private static final y languageFlow = o0.a(Language.Companion.getFallbackLanguage());

    private LanguageState() {
    }

    public final y getLanguageFlow() {
        return languageFlow;
    }

    public final Language getLanguage() {
        return (Language)languageFlow.getValue();
    }
}
