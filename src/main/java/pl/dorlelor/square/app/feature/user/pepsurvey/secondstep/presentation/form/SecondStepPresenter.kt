/*
 * Drives the survey's second step, from the form's wiring to saving the answers. On construction
 * it builds a SecondStepFormHolder, maps it to the presentation model, and connects the three
 * selections to the cells and inputs they control through form links. submitAnswers validates the
 * always-present fields plus whichever optional fields their cells mark as shown. It then merges
 * the values into previousAnswers and saves them through the repository. The two picker factories
 * open multi-picker screens that read and write the holder's pickers, so the links react to their
 * picks.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge2
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.picker.multi.presentation.MultiPickerView
import pl.dorlelor.square.app.feature.picker.multi.presentation.PickerPresenter
import pl.dorlelor.square.app.feature.picker.multi.presentation.PickerPresenter.ItemEntry
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers.WealthSource
import pl.dorlelor.square.app.feature.user.pepsurvey.repository.PepSurveyRepository
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form.chain.OtherSourceFormLink
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form.chain.SoleBusinessFormLink
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form.chain.WealthSourceFormLink
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.mapper.SecondStepMapper
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.mapper.WealthSourceItemsMapper
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations

class SecondStepPresenter(
    private val scopeProvider: ChangeNotifier,
    val previousAnswers: PepQuestionnaireAnswers,
    val repository: PepSurveyRepository
) {
    /**
     * Created once and shared by the presentation model, the links and submitAnswers, so every
     * part sees the same field instances.
     */
    private val formModel = SecondStepFormHolder(scopeProvider)
    /**
     * The same presentation object is later given to FormValidation.runValidation.
     */
    val presenter = SecondStepMapper.instance.toPresentation(formModel)

    /**
     * The links are built only here, once per presenter; each is handed a selection source plus
     * the cells and input models it works with.
     */
    init {
        WealthSourceFormLink(
            scopeProvider,
            formModel.answersValidator.bridge.selectedItem,
            formModel.footerState,
            formModel.answerHeaderWidget
        )
        OtherSourceFormLink(
            scopeProvider,
            formModel.answerPicker.pickedSource,
            formModel.hintState,
            formModel.amountField.bridge.uiModel
        )
        SoleBusinessFormLink(
            scopeProvider,
            formModel.otherPicker.pickedSource,
            formModel.titleState,
            formModel.secondaryAmountField.bridge.uiModel,
            formModel.ageState,
            formModel.ageField.bridge.uiModel
        )
    }

    /**
     * Returns the repository's save result. An ApiException from saving becomes a CompletedResult,
     * and any other exception propagates.
     */
    suspend fun submitAnswers(): ConfirmationResult {
        return FormValidation.runValidation(presenter) { validator ->
            val incomeRange = validator.validate(formModel.answersValidator).value
            val sources = validator.validate(formModel.answerPickerValidator).value
            // Optional fields are validated only while they are shown
            val otherSourceText =
                if (formModel.hintState.readCurrent() != null) validator.validate(formModel.amountField).value else null
            // Validated even when otherPicker has nothing to show, so an empty pick is judged by
            // ListPickerValidator.
            val originSources =
                validator.validate(formModel.otherPickerValidator).value
            val originText =
                if (formModel.titleState.readCurrent() != null) validator.validate(formModel.secondaryAmountField).value else null
            val soleBusinessText =
                if (formModel.ageState.readCurrent() != null) validator.validate(formModel.ageField).value else null
            // When footerState is empty, wealthText stays null and the let below skips Money
            // creation, leaving wealthText null in the answers.
            val wealthText =
                if (formModel.footerState.readCurrent() != null) validator.validate(formModel.answerField).value else null

            // Runs after all validate calls above, so it covers every field they validated,
            // including the optional ones that were shown.
            validator.ensureValid()

            // Only secondStep is replaced; every other part of previousAnswers is carried over
            // unchanged.
            val answers = previousAnswers.copy(
                secondStep = PepQuestionnaireAnswers.SecondStep(
                    wealthSources = sources,
                    otherSourceText = otherSourceText,
                    originSources = originSources,
                    soleBusinessText = soleBusinessText,
                    originText = originText,
                    wealthValue = incomeRange,
                    wealthText = wealthText?.let { Money.of(it, Currency.pln) }
                )
            )

            // The try expression is the lambda's result: the save result on success, or the
            // wrapped exception.
            try {
                repository.saveAnswers(answers)
            } catch (exception: ApiException) {
                ConfirmationResult.CompletedResult(ConfirmationResult.CompletedResult(exception))
            }
        }
    }

    /**
     * Saves previousAnswers as given, with no validation and no second-step values from the form.
     */
    suspend fun savePreviousAnswers(): ConfirmationResult? {
        return repository.saveAnswers(previousAnswers)
    }

    /**
     * Shows WealthSource.originSources, starting from otherPicker's current pick. Each change
     * casts the picked models to WealthSource and sets them on otherPicker, whose source drives
     * SoleBusinessFormLink.
     */
    fun createAnswerPicker(): MultiPickerView = PickerPresenter(
        title = PepSurveyTranslations.root().secondStep().sourcesPickerTitle(),
        subtitle = PepSurveyTranslations.root().secondStep().sourcesPickerSubtitle(),
        items = WealthSourceItemsMapper.instance.buildItems(
            WealthSource.originSources,
            formModel.otherPicker.picked,
            scopeProvider = scopeProvider
        )
    ) { models ->
        formModel.otherPicker.setPicked(models.map { it as WealthSource })
    }

    /**
     * Shows WealthSource.sources, starting from answerPicker's current pick. Each change is set
     * back on answerPicker, whose source drives OtherSourceFormLink.
     */
    fun createOtherPicker(): MultiPickerView = PickerPresenter(
        title = PepSurveyTranslations.root().secondStep().sourcesPickerTitle(),
        subtitle = PepSurveyTranslations.root().secondStep().sourcesPickerSubtitle(),
        items = WealthSourceItemsMapper.instance.buildItems(
            WealthSource.sources,
            formModel.answerPicker.picked,
            scopeProvider = scopeProvider
        )
    ) { models ->
        formModel.answerPicker.setPicked(models.map { it as WealthSource })
    }
}

/**
 * Returns its receiver, so SecondStepMapper.instance is the mapper itself; the next line does the
 * same for WealthSourceItemsMapper.
 */
private val SecondStepMapper.instance get() = this
private val WealthSourceItemsMapper.instance get() = this

/** The wealth value choice's selection, which shows the amount field (WealthSourceFormLink's source). */
private val CheckboxFormBridge.selectedItem: ValidationStateSource get() = formValue

/** Ends the validation: every validated field must have passed. */
private fun FormValidator.ensureValid() = checkAll()

/** The amount field's validated value is an Amount (AmountRangeValidator's data). */
private fun Money.Companion.of(amount: Any, currency: Currency): Money = of(amount as Amount, currency)

/** A picker's picked sources. */
private val PickerBridge2.picked: List<WealthSource> get() = getPicked().filterIsInstance<WealthSource>()

/** The multi picker under the names this presenter passes: its screen title, its search prompt, its items and the pick's callback. */
private fun PickerPresenter(
    title: RichText,
    subtitle: RichText,
    items: List<ItemEntry>,
    onPickChanged: (List<IdentifiablePlaceholder>) -> Unit,
) = PickerPresenter(screenTitle = title, searchPrompt = subtitle, items = items, onPickChanged = onPickChanged)
