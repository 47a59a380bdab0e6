package pl.dorlelor.square.app.feature.language;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.y;
import kotlinx.coroutines.y1;

import pl.dorlelor.square.lib.translations.Language;

/**
 * Only applyLanguage suspends. Both reset and changeLanguage take no Continuation, so they return
 * to the caller without suspending.
 */
public interface LanguageManager {

    y observeLanguage();

    void reset();

    Object applyLanguage(Language language, boolean shouldPersist, boolean force, Continuation continuation);

    y1 changeLanguage(Language language);
}
