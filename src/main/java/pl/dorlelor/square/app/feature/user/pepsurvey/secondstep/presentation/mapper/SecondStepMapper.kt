/*
 * Assembles the screen model for the second step of the PEP survey. Header, description rows and
 * the send and skip actions take their text from PepSurveyTranslations. The interactive parts are
 * read from a SecondStepFormHolder through the private extension properties at the end of the
 * file, which expose the holder's members under the names the model's arguments use. The mapper
 * keeps no state, so each call reads the holder's properties once, when the model is built.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.mapper

import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.SecondStepModel
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.SecondStepAction
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge2
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FieldValidator
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form.SecondStepFormHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations

/**
 * Stateless singleton with a single entry point, so callers rebuild the model by calling
 * toPresentation again with the holder.
 */
object SecondStepMapper {

    /**
     * Every row, header and action is created anew on each call. Only the objects read from the
     * holder reach the model unchanged, so the holder's fields must already be initialised when
     * this runs.
     */
    fun toPresentation(bridge: SecondStepFormHolder): SecondStepModel {
        // The model's static rows and its live fields are interleaved, so the title, description
        // and selection for one part of the form sit together.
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

/**
 * The holder's fields under the names the step's mapper reads, in the model's order (SecondStepModel's companion): the
 * sources picker, the "other source" input's cell, the origin picker, the "other origin" and sole business inputs'
 * cells, the wealth value choice (its validator's bridge's field) and the amount item's cell.
 */
private val SecondStepFormHolder.wealthSourcesPicker: PickerBridge2 get() = answerPicker
/**
 * The type is inferred from hintState, so changing that member's type changes the model argument
 * this feeds without any edit here.
 */
private val SecondStepFormHolder.originSelection get() = hintState
private val SecondStepFormHolder.localWealthSourcePicker: PickerBridge2 get() = otherPicker
/**
 * As with originSelection, the type comes from titleState, inferred.
 */
private val SecondStepFormHolder.valueSelection get() = titleState
/**
 * Whether the origin text field is shown is taken directly from the holder's ageState, not
 * computed here.
 */
private val SecondStepFormHolder.originTextFieldVisible get() = ageState
/**
 * The declared FieldValidator type is what lets the textField extension below apply to this value.
 */
private val SecondStepFormHolder.originInput: FieldValidator get() = answersValidator
/**
 * footerState is passed through as the source counter, with no transformation.
 */
private val SecondStepFormHolder.counter get() = footerState
/**
 * field is the picker bridge's captionField; it is used for both picker rows in the model.
 */
private val PickerBridge2.field get() = captionField
/**
 * The validator's bridge is what wealthSourcesOriginTextField is built from, through model below.
 */
private val FieldValidator.textField get() = bridge
/**
 * This resolves only while FieldValidator.bridge is statically a CheckboxFormBridge or a subtype
 * of it. The origin text field in the model is therefore answersValidator.bridge.selectField.
 */
private val CheckboxFormBridge.model get() = selectField

/** The step's actions under the names this mapper passes: the button's text as title, the action it sends as value. */
private fun TextAction(title: RichText, value: SecondStepAction) = TextAction(text = title, action = value)
