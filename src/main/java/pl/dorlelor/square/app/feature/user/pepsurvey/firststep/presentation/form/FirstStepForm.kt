/*
 * Holds the fields of the PEP survey's first step: three yes/no questions, five nullable answer
 * cells and five text inputs that accept 3 to 70 characters. Built with only a ChangeNotifier, it
 * is just a field holder. Built with a repository as well, it also creates a FirstStepPresenter,
 * which builds its own field-holder form, binds chains to it and does the saving. [presenter] and
 * [saveAnswers] forward to that presenter, and saveAnswers turns the presenter's result into this
 * class's [Result].
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.HeaderBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepState
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.feature.user.pepsurvey.repository.PepSurveyRepository

/**
 * Built through the primary constructor, survey stays null, so reading presenter or calling
 * saveAnswers throws IllegalArgumentException from requireNotNull; FirstStepPresenter builds its
 * form this way.
 */
internal class FirstStepForm(private val scopeProvider: ChangeNotifier) {
    /**
     * First question; its tooltip joins the start and end description texts into one rich text and
     * uses the start text's tag as the test tag.
     */
    val primaryField = FieldValidator(
        validator = YesNoField(
            header = HeaderBase.Primary(
                text = PepSurveyTranslations.pepSurvey.firstStep.firstQuestion,
                contextText = ClickableMessageModel(
                    text = RichText(
                        content = RichText.Content.Joined(
                            PepSurveyTranslations.pepSurvey.firstStep.firstQuestionDescriptionStart.text,
                            PepSurveyTranslations.pepSurvey.firstStep.firstQuestionDescriptionEnd.text
                        ),
                        testTag = PepSurveyTranslations.pepSurvey.firstStep.firstQuestionDescriptionStart.tag
                    )
                )
            ),
            scopeProvider
        ),
        scopeProvider = scopeProvider
    )

    /**
     * Second question, with a plain translated description as its tooltip.
     */
    val secondaryField = FieldValidator(
        validator = YesNoField(
            header = HeaderBase.Primary(
                text = PepSurveyTranslations.pepSurvey.firstStep.secondQuestion,
                contextText = ClickableMessageModel(
                    text = PepSurveyTranslations.pepSurvey.firstStep.secondQuestionDescription
                )
            ),
            scopeProvider
        ),
        scopeProvider = scopeProvider
    )

    /**
     * Third question, built like the second with its own description.
     */
    val tertiaryField = FieldValidator(
        validator = YesNoField(
            header = HeaderBase.Primary(
                text = PepSurveyTranslations.pepSurvey.firstStep.thirdQuestion,
                contextText = ClickableMessageModel(
                    text = PepSurveyTranslations.pepSurvey.firstStep.thirdQuestionDescription
                )
            ),
            scopeProvider
        ),
        scopeProvider = scopeProvider
    )

    /**
     * Answer cells start at null; FirstStepPresenter hands them to the chains and validates a text
     * input only when its cell is no longer null.
     */
    val firstAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)
    val secondAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)
    val thirdAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)
    val fourthAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)
    val fifthAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)

    /**
     * Each text input is turned into a validator by createValidation, in the same order as the
     * answer cells.
     */
    val firstValidation = TextInputFactory.createDefaulted(title = PepSurveyTranslations.pepSurvey.firstStep.firstInputTitle)
        .createValidation()
    val secondValidation = TextInputFactory.createDefaulted(title = PepSurveyTranslations.pepSurvey.firstStep.secondInputTitle)
        .createValidation()
    val thirdValidation = TextInputFactory.createDefaulted(title = PepSurveyTranslations.pepSurvey.firstStep.thirdInputTitle)
        .createValidation()
    val fourthValidation = TextInputFactory.createDefaulted(title = PepSurveyTranslations.pepSurvey.firstStep.fourthInputTitle)
        .createValidation()
    val fifthValidation = TextInputFactory.createDefaulted(title = PepSurveyTranslations.pepSurvey.firstStep.thirdInputTitle)
        .createValidation()
    /**
     * Both the formatter and the validator are bounded by 70 characters, and the validator also
     * needs at least 3; a two-letter entry such as "ab" fails the minimum length.
     */
    private fun TextInputModel.createValidation() = FormFieldValidator(
        bridge = FormBridge(
            input = this,
            formatter = TextLengthFormatter(maxLength = 70)
        ),
        validator = TextValidator(minLength = 3, maxLength = 70),
        scopeProvider
    )

    /**
     * The form with its save path, as the first step's presenter builds it: the shown state and the
     * save come from this package's [FirstStepPresenter], which holds the fields, the chains and the
     * validation of the answers.
     */
    constructor(scopeProvider: ChangeNotifier, pepSurveyRepository: PepSurveyRepository) : this(scopeProvider) {
        // FirstStepPresenter makes its own form through the one-argument constructor, so building
        // the presenter here does not loop back into this constructor.
        survey = FirstStepPresenter(scopeProvider, pepSurveyRepository)
    }

    /**
     * This initializer runs as part of the primary constructor, before the secondary constructor's
     * body, so the presenter assigned there is not reset to null.
     */
    private var survey: FirstStepPresenter? = null

    /** The first step's screen state. */
    val presenter: FirstStepState get() = requireNotNull(survey).formPresenterState

    /** Validates and saves the answers; answers with a YES come back for the second step. */
    suspend fun saveAnswers(): Result = when (val result = requireNotNull(survey).saveAnswers()) {
        is FirstStepPresenter.Result.SuccessResult -> Result.SuccessResult
        is FirstStepPresenter.Result.ConfirmationRequired -> Result.ConfirmationResult(result.answers)
        is FirstStepPresenter.Result.ErrorResult -> Result.ErrorResult(result.result)
    }

    /** The save's outcome under the names the first step's presenter reads. */
    sealed class Result {
        /**
         * The answers were saved.
         */
        object SuccessResult : Result()
        /**
         * The answers hold a YES and were not saved, so they are handed back to the caller.
         */
        class ConfirmationResult(val answers: PepQuestionnaireAnswers) : Result()
        /**
         * Carries the completed result from the presenter, including the one that wraps an
         * ApiException.
         */
        class ErrorResult(val result: pl.dorlelor.square.app.common.domain.ConfirmationResult.CompletedResult) : Result()
    }
}

/** The text contents under the name the first question's tooltip is built with (`RichText.Content.Joined(start, end)`). */
private val RichText.Companion.Content get() = JoinedContent

/**
 * Joined wraps each part in a Plain segment and combines them in order; two translated parts give
 * one Combined segment with two Plain segments.
 */
private object JoinedContent {
    /** The translated parts shown one after another as one text. */
    fun Joined(vararg parts: String): RichText.Segment = RichText.Segment.Combined(parts.map { RichText.Segment.Plain(it) })
}

/** A text of [content] under [testTag], in the argument names the first question's tooltip uses. */
private operator fun RichText.Companion.invoke(content: RichText.Segment, testTag: String) = RichText(segment = content, testTag = testTag)
