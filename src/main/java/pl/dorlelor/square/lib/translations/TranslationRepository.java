package pl.dorlelor.square.lib.translations;

import java.util.List;

public interface TranslationRepository {
    String translate(String key, Language language);

    List getAvailableLanguages();

    abstract class DefaultImpls {
        public static List getAvailableLanguages(TranslationRepository $this) {
            // Ignores $this. The list depends only on the default language code.
            return LanguageListParser.INSTANCE.parseLanguages(DefaultLanguage.instance.getLanguageCode());
        }
    }
}
