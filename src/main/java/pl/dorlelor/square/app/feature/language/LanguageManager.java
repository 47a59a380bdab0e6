/*
 * Declares language control. observeLanguage exposes a MutableStateFlow of the Language,
 * applyLanguage is suspend-style with persist and force flags, and changeLanguage returns a
 * coroutine Job.
 */
package pl.dorlelor.square.app.feature.language;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import pl.dorlelor.square.lib.translations.Language;

public interface LanguageManager {

    MutableStateFlow<Language> observeLanguage();

    void reset();

    Object applyLanguage(Language language, boolean shouldPersist, boolean force, Continuation continuation);

    Job changeLanguage(Language language);
}
