package pl.dorlelor.square.lib.translations.common

// The consent feature object of Translations under the name the consent row mappers import.
typealias ConsentTranslations = pl.dorlelor.square.lib.translations.Translations.ConsentTranslations
