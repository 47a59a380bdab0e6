/*
 * Declares language storage. getLanguages returns a raw List synchronously, while loadLanguage and
 * saveLanguage are suspend-style and take a Continuation last.
 */
package pl.dorlelor.square.app.feature.language.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.lib.translations.Language;

public interface LanguageRepository {

    List getLanguages();

    Object loadLanguage(Continuation continuation);

    Object saveLanguage(Language language, Continuation continuation);
}
