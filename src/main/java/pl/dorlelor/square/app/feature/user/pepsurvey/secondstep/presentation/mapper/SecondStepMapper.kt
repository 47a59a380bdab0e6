package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.mapper

import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.SecondStepModel
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.SecondStepAction
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form.SecondStepFormHolder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations

/**
 * Static rows, headers and actions are built here from translations, while the form-backed fields
 * come from the holder.
 */
object SecondStepMapper {

    /**
     * Builds the whole second-step model on each call. Send and skip differ only in the
     * SecondStepAction value they emit, so handlers must tell the two apart by that value.
     */
    fun toPresentation(bridge: SecondStepFormHolder): SecondStepModel {
        return SecondStepModel(
            surveyTitle = SecondaryTextRow(PepSurveyTranslations.pepSurvey().secondStep().title()),
            wealthSourcesLabelTitle = ButtonHeader(
                title = PepSurveyTranslations.pepSurvey().secondStep().wealthSourcesHeader(),
                spacing = ListItemSpacing.presetDividedSmall(),
            ),
            wealthSourcesLabel = SecondaryTextRow(PepSurveyTranslations.pepSurvey().secondStep().wealthSourcesDescription()),
            wealthSourcesLabelSelection = bridge.wealthSourcesPicker.field,
            wealthSourcesOriginSelection = bridge.originSelection,
            wealthSourcesOriginTitle = SecondaryTextRow(PepSurveyTranslations.pepSurvey().secondStep().originDescription()),
            localWealthSource = bridge.localWealthSourcePicker.field,
            wealthSourcesValueSelection = bridge.valueSelection,
            originTextFieldVisible = bridge.originTextFieldVisible,
            wealthSourcesOriginTextField = bridge.originInput.textField.model,
            wealthSourceCounter = bridge.counter,
            sendAction = TextAction(
                title = PepSurveyTranslations.pepSurvey().secondStep().send(),
                value = SecondStepAction.SendAction,
            ),
            skipAction = TextAction(
                title = PepSurveyTranslations.pepSurvey().secondStep().skip(),
                value = SecondStepAction.SkipAction,
            ),
        )
    }
}
