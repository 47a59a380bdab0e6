package pl.dorlelor.square.lib.translations;

import java.util.List;

public interface TranslationRepository {
    String translate(String key, Language language);

    default List<Language> getAvailableLanguages() {
        // The list depends only on the default language code.
        return LanguageListParser.INSTANCE.parseLanguages(DefaultLanguage.instance.getLanguageCode());
    }
}
