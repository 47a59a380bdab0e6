package pl.dorlelor.square.lib.translations.profile

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/** The alert infotips and their buttons under the name the profile settings mapper reads them by (key = the alert type's name). */
fun ProfileTranslations.Data.Infotips.translate(key: String): RichText = get(key)
fun ProfileTranslations.Data.Infotips.translate(key: String, values: Map<String, RichText>): RichText =
    parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, values))
fun ProfileTranslations.Data.InfotipsButtons.translate(key: String): RichText = get(key)

/** The MIFID links per context section, as the alert item's action reads them (settings.detailSection.link(key)). */
val Translations.SettingsTranslations.settings get() = mifidLinks

/** The transaction limit titles under the names the section limit mapper reads them by. */
val ProfileTranslations.TransactionLimits.blik: RichText get() = blikServices
val ProfileTranslations.TransactionLimits.ElectronicBanking.mobileTitle: RichText get() = mobile
val ProfileTranslations.TransactionLimits.ElectronicBanking.internetTitle: RichText get() = internet
val ProfileTranslations.TransactionLimits.ElectronicBanking.bankingTitle: RichText get() = header
val ProfileTranslations.TransactionLimits.Cards.debitCardsTitle: RichText get() = headerDebitCards
val ProfileTranslations.TransactionLimits.Cards.creditCardsTitle: RichText get() = headerCreditCards
val ProfileTranslations.TransactionLimits.ElectronicBanking.ElectronicBankingLimits.single: RichText get() = singleTransaction
val ProfileTranslations.TransactionLimits.Cards.CardLimits.daily: RichText get() = cardPayments
val ProfileTranslations.TransactionLimits.Cards.CardLimits.dailyPayout: RichText get() = dailyCashWithdrawal
