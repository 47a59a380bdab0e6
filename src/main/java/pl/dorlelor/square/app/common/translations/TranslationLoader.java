/*
 * Contract for listing languages, translating a key into one language, and loading translations
 * for a language with an optional user segment and context.
 */
package pl.dorlelor.square.app.common.translations;

import java.util.List;

import kotlin.coroutines.d;

import pl.dorlelor.square.app.feature.user.profile.domain.ContextType;
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment;
import pl.dorlelor.square.lib.translations.Language;

public interface TranslationLoader {

    List getLanguages();

    String translate(String key, Language language);

    Object loadTranslations(Language language, UserSegment userSegment, ContextType contextType, d continuation);

    public static abstract class Defaults {
        /**
         * Bridges callers that leave out trailing arguments: the bits of i say which parameters
         * take their default before the real loadTranslations runs on the given loader.
         */
        public static Object loadTranslations$default(TranslationLoader context, Language language, UserSegment userSegment, ContextType contextType, d continuation, int i, Object obj) {
            // Any non-null obj makes the call fail instead of dispatching.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadTranslations");
            }
            // Bit 2 clears the segment and bit 4 clears the context, so i = 6 clears both and i =
            // 2 only the segment; language has no bit checked here, so it always passes through as
            // given.
            if ((i & 2) != 0) {
                userSegment = null;
            }
            if ((i & 4) != 0) {
                contextType = null;
            }
            return context.loadTranslations(language, userSegment, contextType, continuation);
        }
    }

}
