package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.lib.translations.credits.CreditsGeneralTranslations
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.credits.LimitCredit
import pl.dorlelor.square.lib.translations.credits.MortgageCredit

// The credit details' labels under the names the presenter and the row factory read them by: details() is each node's
// additional_info (the credit's or the limit's), whose keys name the same rows.

internal fun CreditsGeneralTranslations.details() = additionalInfo

/** The contract number row: "Numer umowy kredytowej". */
internal fun CreditsGeneralTranslations.AdditionalInfo.numberLabel() = creditContractNumber

internal fun CreditsGeneralTranslations.AdditionalInfo.startDateLabel() = startDate

internal fun CreditsGeneralTranslations.AdditionalInfo.nameLabel() = creditName

/** The name editor's placeholder for a limit: "Nazwa limitu". */
internal fun CreditsGeneralTranslations.AdditionalInfo.limitTitle() = limitName

/** The name editor's placeholder for a loan: "Nazwa kredytu". */
internal fun CreditsGeneralTranslations.AdditionalInfo.loanTitle() = creditName

internal fun LimitCredit.details() = additionalInfo

/** The limit's contract number row: "Numer umowy o limit". */
internal fun LimitCredit.LimitCreditAdditionalInfo.numberLabel() = agreementNumber

internal fun LimitCredit.LimitCreditAdditionalInfo.startDateLabel() = startDate

internal fun LimitCredit.LimitCreditAdditionalInfo.signingDateLabel() = signingDate

/** The limit's main section: its available limit (the remaining balance), the used amount and the related account. */
internal fun LimitCredit.summary() = mainSection

internal fun LimitCredit.LimitCreditMainSection.usedLabel() = used

/** "Dostępny limit": the key is the section's title, its text the available (remaining) limit's label. */
internal fun LimitCredit.LimitCreditMainSection.remainingBalanceLabel() = title

internal fun LimitCredit.LimitCreditMainSection.accountLabel() = relatedAccount

/** The credit's repayment account rows: additional_info's "Rachunek do spłaty", or "Rachunek walutowy do spłaty" for a foreign one. */
internal fun CreditsGeneralTranslations.accountSection() = additionalInfo

internal fun CreditsGeneralTranslations.AdditionalInfo.accountTitle() = repaymentAccount

internal fun CreditsGeneralTranslations.AdditionalInfo.foreignCurrencyAccountTitle() = repaymentAccountForeign

/** The overdue amount row: "Zaległości w spłacie". */
internal fun CreditsGeneralTranslations.overdueAmountTitle() = additionalInfo.arrears

/** The credit details' labels under the names the product rows read them by (details.accounts.repaymentAccount ...). */
internal val Translations.CreditsTranslations.details get() = CreditDetailsLabels

internal object CreditDetailsLabels {
    /** The credit's sum: "Kwota zaciągniętego kredytu". */
    val sumTitle get() = Translations.CreditsTranslations.general.creditAmount

    /** The account rows, "Rachunek do spłaty" and "Nadpłata": additional_info. */
    val accounts get() = Translations.CreditsTranslations.general.additionalInfo
}

/** The mortgage's repayment account rows: its main section's related accounts, in PLN or another currency. */
internal val MortgageCredit.repaymentAccount get() = mainSection

internal val MortgageCredit.MortgageCreditMainSection.plnTitle get() = relatedAccountPln

internal val MortgageCredit.MortgageCreditMainSection.foreignCurrencyTitle get() = relatedAccountAnotherCurrency
