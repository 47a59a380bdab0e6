package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation

import pl.dorlelor.square.lib.translations.Translations.BenefitsProgramTranslations
import pl.dorlelor.square.lib.translations.benefitsProgram.EditionsDetailsTranslations

// The program screen's texts under the names its view model reads them by (details.title, code,
// dialog, externalServiceName): they are the program home's texts (benefits_program.home).

private val home get() = BenefitsProgramTranslations.benefitsProgram

/** The program screen's title. */
internal val EditionsDetailsTranslations.title get() = home.title

/** The recommendation code's share text (the share button of the active edition). */
internal val EditionsDetailsTranslations.code get() = CodeTexts

internal object CodeTexts {
    fun message(code: String) = home.activeEdition.getCodeShareMessage(code)
}

/** The dialog shown while the marketing agreements are missing; confirm opens their settings. */
internal val EditionsDetailsTranslations.dialog get() = MissingAgreementsDialogTexts

internal object MissingAgreementsDialogTexts {
    val title get() = home.missingMarketingAgreementsDialog.title
    val message get() = home.missingMarketingAgreementsDialog.message
    val confirmButton get() = home.missingMarketingAgreementsDialog.positiveButton
    val cancelButton get() = home.missingMarketingAgreementsDialog.negativeButton
}

/** The title of the external marketing agreements screen. */
internal val EditionsDetailsTranslations.externalServiceName get() = home.missingMarketingAgreementsFerrytScreenTitle
