/*
 * Builds every input of the survey's second step for SecondStepPresenter, all sharing one
 * ChangeNotifier. The main inputs are a wealth value checkbox, two multi-pickers over wealth
 * sources and a numeric amount in PLN. Three text fields and the amount item are conditional, and
 * four nullable read-only cells mark which of them are shown. The holder only creates the cells
 * and fields. The presenter hands them to form links, validates them in submitAnswers and reads
 * each cell to decide which optional field counts.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.formatter.NumberFormatterHolder
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge2
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.ListPickerValidator
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers.WealthSource
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers.WealthValue
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.mapper.WealthSourceLabelMapper
import pl.dorlelor.square.app.widget.HeaderBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations

class SecondStepFormHolder(private val scopeProvider: ChangeNotifier) {

    /**
     * Wraps the wealth value checkbox. The presenter submits its value as wealthValue, and its
     * bridge's formValue is the source WealthSourceFormLink watches.
     */
    val answersValidator = FieldValidator(
        AnswerHeaderPicker(HeaderBase.Primary(PepSurveyTranslations.root().secondStep().sourcesHeader()), scopeProvider),
        scopeProvider = scopeProvider
    )

    // Each cell holds the conditional field while it is shown, null otherwise
    val hintState = FlowFactory.createReadOnlyCell<TextInputModel?>(null)
    /**
     * Filled by SoleBusinessFormLink; while non-null, secondaryAmountField is validated and sent
     * as originText.
     */
    val titleState = FlowFactory.createReadOnlyCell<TextInputModel?>(null)
    /**
     * Also filled by SoleBusinessFormLink; while non-null, ageField is validated and sent as
     * soleBusinessText.
     */
    val ageState = FlowFactory.createReadOnlyCell<TextInputModel?>(null)
    /**
     * Typed like answerHeaderWidget, which goes to WealthSourceFormLink with this cell; while
     * non-null, answerField is validated and sent as wealthText.
     */
    val footerState = FlowFactory.createReadOnlyCell<TextInputItem?>(null)

    /**
     * Lists WealthSource.sources; its pickedSource drives OtherSourceFormLink. In the presenter
     * its pick is set by createOtherPicker's callback.
     */
    val answerPicker = PickerBridge2(
        title = PepSurveyTranslations.root().secondStep().sourcesPickerTitle(),
        items = WealthSource.sources,
        formatToLabel = { WealthSourceLabelMapper.instance.toLabel(it).text },
        scopeProvider = scopeProvider
    )

    /**
     * Checked on every submit, whatever else is shown, and its value becomes wealthSources.
     */
    val answerPickerValidator =
        ListPickerValidator(
            scopeProvider,
            answerPicker
        )

    /**
     * Lists WealthSource.originSources; its pickedSource drives SoleBusinessFormLink. In the
     * presenter its pick is set by createAnswerPicker's callback.
     */
    val otherPicker = PickerBridge2(
        title = PepSurveyTranslations.root().secondStep().otherPickerTitle(),
        items = WealthSource.originSources,
        formatToLabel = { WealthSourceLabelMapper.instance.toLabel(it).text },
        scopeProvider = scopeProvider
    )

    /**
     * Checked on every submit, and its value becomes originSources.
     */
    val otherPickerValidator = ListPickerValidator(scopeProvider, otherPicker)

    /**
     * Free-text fields despite their names; each gets its own bridge and validator from formModel,
     * and only their uiModels reach the form links.
     */
    val amountField = formModel(TextInputFactory.createDefault(hint = PepSurveyTranslations.root().secondStep().amountHint()))
    val secondaryAmountField = formModel(TextInputFactory.createDefault(hint = PepSurveyTranslations.root().secondStep().amountHint()))
    val ageField = formModel(TextInputFactory.createDefault(hint = PepSurveyTranslations.root().secondStep().ageHint()))

    /**
     * Numeric input formatted by NumberFormatterHolder(2), with only a lower bound set from
     * WealthValue.overThreshold. The presenter casts its value to Amount and wraps it as PLN
     * Money.
     */
    val answerField = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefault(
                hint = PepSurveyTranslations.root().secondStep().otherSourceHint(),
                inputType = Choice.Numeric
            ),
            formatter = NumberFormatterHolder(2),
        ),
        AmountRangeValidator(
            minAmount = WealthValue.minimumAmount()
        ),
        scopeProvider = scopeProvider
    )

    /**
     * Shares answerField's uiModel, so what is typed here is exactly what answerField validates.
     * Its label is the PLN currency code.
     */
    val answerHeaderWidget = TextInputItem(
        header = TextNodeFactory.createPlainText(CurrencyMapper.formatCode(Currency.pln)),
        inputModel = answerField.bridge.uiModel,
    )

    /**
     * Each call makes a fresh bridge and validator around the given input. The same 70 goes to
     * both the formatter and the TextValidator, so change them together.
     */
    private fun formModel(textInput: TextInputModel) = FormFieldValidator(
        FormBridge(
            uiModel = textInput,
            formatter = TextLengthFormatter(70),
        ),
        TextValidator(3, 70),
        scopeProvider = scopeProvider
    )
}

/** A picker over the step's wealth sources, under the names the holder passes: its caption, its sources and their labels. */
private fun PickerBridge2(
    title: RichText,
    items: List<WealthSource>,
    formatToLabel: (WealthSource) -> CharSequence?,
    scopeProvider: ChangeNotifier,
) = PickerBridge2(caption = title, items = items, convert = { formatToLabel(it as WealthSource) ?: "" }, scopeProvider = scopeProvider)

/** A text input with its hint as label, and the amount input with its keyboard (the factory's hint and inputType). */
private fun TextInputFactory.createDefault(hint: RichText): TextInputModel = createDefaulted(hint = hint)
private fun TextInputFactory.createDefault(hint: RichText, inputType: Choice): TextInputModel =
    createDefaulted(hint = hint, inputType = inputType)

/**
 * The amount is asked for the wealth value above 5 million (WealthSourceFormLink shows the field then): its least
 * amount is the value's threshold, and only that minimum is checked.
 */
private fun WealthValue.Companion.minimumAmount(): Amount = overThreshold
private fun AmountRangeValidator(minAmount: Amount) = AmountRangeValidator(minimumAmount = minAmount)

/** The amount item under the names the holder passes: the currency code as its label, the amount input. */
private fun TextInputItem(header: RichText, inputModel: TextInputModel) = TextInputItem(label = header, input = inputModel)
