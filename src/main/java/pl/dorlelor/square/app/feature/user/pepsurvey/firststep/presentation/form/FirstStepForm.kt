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

/**
 * Holds the first-step fields. Every validator and bridge shares the one ChangeNotifier passed in,
 * so they all notify through the same scope.
 */
internal class FirstStepForm(private val scopeProvider: ChangeNotifier) {
    /**
     * The description is joined from two translated parts, and its test tag is taken from the
     * first part only.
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
     * Each answer cell starts as null. The presenter skips validating a text input while its cell
     * is still null.
     */
    val firstAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)
    val secondAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)
    val thirdAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)
    val fourthAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)
    val fifthAnswer = FlowFactory.createReadOnlyCell<String?>(defaultValue = null)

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
     * The formatter and the validator share the 70-character upper limit. The validator also needs
     * at least 3 characters, so "ab" fails while "abc" passes.
     */
    private fun TextInputModel.createValidation() = FormFieldValidator(
        bridge = FormBridge(
            input = this,
            formatter = TextLengthFormatter(maxLength = 70)
        ),
        validator = TextValidator(minLength = 3, maxLength = 70),
        scopeProvider
    )

}

/** The text contents under the name the first question's tooltip is built with (`RichText.Content.Joined(start, end)`). */
private val RichText.Companion.Content get() = JoinedContent

private object JoinedContent {
    /** The translated parts shown one after another as one text. */
    fun Joined(vararg parts: String): RichText.Segment = RichText.Segment.Combined(parts.map { RichText.Segment.Plain(it) })
}

/** A text of [content] under [testTag], in the argument names the first question's tooltip uses. */
private operator fun RichText.Companion.invoke(content: RichText.Segment, testTag: String) = RichText(segment = content, testTag = testTag)
