package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.pepSurvey.PepSurveyTranslations

/** The second step's form under the name the step's presenter (secondstep.presentation.SecondStepPresenter) gives it. */
typealias SecondStepForm = SecondStepPresenter

/**
 * The second step's texts (pep_survey.home second_survey) under the names its form reads them by (root().secondStep()...),
 * each the key of the field it labels: the wealth value choice's header, the sources picker's caption (also the pickers'
 * screen title) and search prompt, the origin picker's caption, the two "other" inputs' hint, the sole business input's
 * hint and the amount input's hint.
 */
internal fun Translations.PepSurveyTranslations.root(): PepSurveyTranslations = home
internal fun PepSurveyTranslations.SecondSurvey.sourcesHeader(): RichText = wealthAmount()
internal fun PepSurveyTranslations.SecondSurvey.sourcesPickerTitle(): RichText = wealthSources()
internal fun PepSurveyTranslations.SecondSurvey.sourcesPickerSubtitle(): RichText = wealthSourcesPickerSearch()
internal fun PepSurveyTranslations.SecondSurvey.otherPickerTitle(): RichText = wealthSourcesOrigin()
internal fun PepSurveyTranslations.SecondSurvey.amountHint(): RichText = otherWealthSources()
internal fun PepSurveyTranslations.SecondSurvey.ageHint(): RichText = inputSoleBusinessActivityType()
internal fun PepSurveyTranslations.SecondSurvey.otherSourceHint(): RichText = amount()
