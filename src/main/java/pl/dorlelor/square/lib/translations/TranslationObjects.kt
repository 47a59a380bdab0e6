/*
 * Lets screens name the nested Translations feature objects directly; each alias is the same type
 * as its nested object, not a copy.
 */
package pl.dorlelor.square.lib.translations

// The feature objects of Translations under the top-level names some screens import.
typealias AccountTranslations = Translations.AccountTranslations
typealias AuthorizationTranslations = Translations.AuthorizationTranslations
/**
 * This is not TranslationGroups.BlikTranslations, which is a separate object grouping the BLIK
 * settings and phone-assignment texts.
 */
typealias BlikTranslations = Translations.BlikTranslations
typealias CardTranslations = Translations.CardTranslations
typealias ConsentTranslations = Translations.ConsentTranslations
typealias CreditsTranslations = Translations.CreditsTranslations
typealias CurrencyExchangeTranslations = Translations.CurrencyExchangeTranslations
typealias DepositTranslations = Translations.DepositTranslations
typealias PickerTranslations = Translations.PickerTranslations
typealias TicketsTranslations = Translations.TicketsTranslations
typealias TransferTranslations = Translations.TransferTranslations
