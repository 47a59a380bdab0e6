/*
 * Runs the first step of the PEP survey on its own field-holder FirstStepForm, whose fields are
 * mapped once into the screen state. On creation it links each yes/no field's value to the answer
 * cells and text inputs under it through PepFirstStepChain. saveAnswers validates, inside
 * FormValidation.runValidation, each text input whose answer cell is set, then all three yes/no
 * fields. After the throwIfInvalid step it builds PepQuestionnaireAnswers. sendAnswers then saves
 * and reports success when a yes/no answer is missing, saves and reports an ErrorResult when no
 * answer is YES, and otherwise returns the answers for confirmation without saving.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepState
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form.chain.PepFirstStepChain
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.mapper.PepFirstStepMapper
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.feature.user.pepsurvey.repository.PepSurveyRepository

internal class FirstStepPresenter(
    private val scopeProvider: ChangeNotifier,
    private val pepSurveyRepository: PepSurveyRepository
) {
    /**
     * The one-argument constructor gives a form without a presenter of its own, so this class
     * reads the form's fields directly.
     */
    private val form = FirstStepForm(scopeProvider)
    /**
     * Mapped once; formPresenterState returns this same object, and runValidation validates
     * against it.
     */
    private val presenter = PepFirstStepMapper.map(form)

    /**
     * The primary field drives the first input, the secondary field the second and third, and the
     * tertiary field the fourth and fifth.
     */
    init {
        bindThirdStepChains()
        bindSecondStepChains()
        bindFirstStepChains()
    }

    suspend fun saveAnswers(): Result {
        return FormValidation.runValidation(presenter) {
            // A null answer cell skips validation, and the matching text then reaches the answers
            // as null.
            val firstFieldValidation = filterIfFilled(
                form.firstValidation,
                form.firstAnswer
            )?.let { validate(it) }
            val secondFieldValidation = filterIfFilled(
                form.secondValidation,
                form.secondAnswer
            )?.let { validate(it) }
            val thirdFieldValidation = filterIfFilled(
                form.thirdValidation,
                form.thirdAnswer
            )?.let { validate(it) }
            val fourthFieldValidation = filterIfFilled(
                form.fourthValidation,
                form.fourthAnswer
            )?.let { validate(it) }
            val fifthFieldValidation = filterIfFilled(
                form.fifthValidation,
                form.fifthAnswer
            )?.let { validate(it) }

            // The three yes/no fields are validated every time, whether or not any text input was
            // checked.
            val yesNoValidation = validate(form.primaryField)
            val yesNoWorkerValidation = validate(form.secondaryField)
            val yesNoPepFamilyValidation = validate(form.tertiaryField)

            // Comes after every validate call above, so every checked field has been validated
            // before this step.
            throwIfInvalid()

            // The secondary field's answer becomes isPepFamily and the tertiary's becomes
            // isPepWorker, matching the fields the chains tie to the second/third and fourth/fifth
            // inputs.
            val firstStep = PepQuestionnaireAnswers.FirstStep(
                isPep = yesNoValidation.data.toNullableBoolean(),
                isPepException = firstFieldValidation?.data,
                isPepFamily = yesNoWorkerValidation.data.toNullableBoolean(),
                isPepFamilyException = secondFieldValidation?.data,
                pepFamilyPerson = thirdFieldValidation?.data,
                isPepWorker = yesNoPepFamilyValidation.data.toNullableBoolean(),
                isPepWorkerType = fourthFieldValidation?.data,
                isPepWorkerException = fifthFieldValidation?.data
            )
            val answers = PepQuestionnaireAnswers(
                firstStep = firstStep
            )

            // Only ApiException is turned into an ErrorResult that wraps it; any other exception
            // from the repository propagates out of saveAnswers.
            try {
                sendAnswers(answers)
            } catch (e: ApiException) {
                Result.ErrorResult(result = ConfirmationResult.CompletedResult(e))
            }
        }
    }

    private fun bindFirstStepChains() {
        PepFirstStepChain(
            scopeProvider,
            form.tertiaryField.bridge.formValue,
            form.fourthAnswer,
            form.fourthValidation.bridge.uiModel
        )
        PepFirstStepChain(
            scopeProvider,
            form.tertiaryField.bridge.formValue,
            form.fifthAnswer,
            form.fifthValidation.bridge.uiModel
        )
    }

    private fun bindSecondStepChains() {
        PepFirstStepChain(
            scopeProvider,
            form.secondaryField.bridge.formValue,
            form.secondAnswer,
            form.secondValidation.bridge.uiModel
        )
        PepFirstStepChain(
            scopeProvider,
            form.secondaryField.bridge.formValue,
            form.thirdAnswer,
            form.thirdValidation.bridge.uiModel
        )
    }

    private fun bindThirdStepChains() {
        PepFirstStepChain(
            scopeProvider,
            form.primaryField.bridge.formValue,
            form.firstAnswer,
            form.firstValidation.bridge.uiModel
        )
    }

    /**
     * Example: if form.secondAnswer still reads null, this returns null, and secondFieldValidation
     * is null without calling validate.
     */
    private fun filterIfFilled(validator: FormFieldValidator, formValue: StateHolder<*>): FormFieldValidator? {
        return if (formValue.readCurrent() == null) null else validator
    }

    /**
     * Only an explicit YES counts; a null answer (NOT_SUBMITTING or none) counts as no.
     */
    private fun PepQuestionnaireAnswers.hasPositiveAnswer(): Boolean {
        return firstStep.isPep == true || firstStep.isPepFamily == true || firstStep.isPepWorker == true
    }

    // Answers containing a positive choice are not saved here but returned for confirmation.
    private suspend fun sendAnswers(
        answers: PepQuestionnaireAnswers
    ): Result {
        // Missing answers are checked first, so YES, NO, NOT_SUBMITTING is saved as a success
        // despite the YES; only answers that are all YES or NO reach the positive check.
        return when {
            answers.hasMissingAnswers() -> {
                val result = pepSurveyRepository.saveAnswers(answers)
                Result.SuccessResult(result)
            }

            !answers.hasPositiveAnswer() -> {
                val result = pepSurveyRepository.saveAnswers(answers)
                // The repository result is cast to CompletedResult; any other ConfirmationResult
                // type throws ClassCastException here.
                Result.ErrorResult(result as ConfirmationResult.CompletedResult)
            }

            else -> Result.ConfirmationRequired(answers)
        }
    }

    /**
     * True when any of the three yes/no answers is null, that is NOT_SUBMITTING or no choice at
     * all.
     */
    private fun PepQuestionnaireAnswers.hasMissingAnswers(
    ): Boolean {
        return firstStep.isPep == null || firstStep.isPepFamily == null || firstStep.isPepWorker == null
    }

    sealed class Result {
        class ErrorResult(val result: ConfirmationResult.CompletedResult) : Result()
        /**
         * The saved result is private, so callers can only tell that the save succeeded.
         */
        class SuccessResult(private val result: ConfirmationResult) : Result()
        class ConfirmationRequired(val answers: PepQuestionnaireAnswers) : Result()

        companion object {
            /** The repository's untyped save result, which the API gives as a ConfirmationResult. */
            fun SuccessResult(result: Any): Result = Result.SuccessResult(result as ConfirmationResult)
        }
    }

    val formPresenterState: FirstStepState
        get() {
            return presenter
        }

    /**
     * NOT_SUBMITTING maps to null, which hasMissingAnswers treats as a missing answer.
     */
    private fun PepSurveyAnswer.toNullableBoolean() = when (this) {
        PepSurveyAnswer.YES -> true
        PepSurveyAnswer.NO -> false
        PepSurveyAnswer.NOT_SUBMITTING -> null
    }

    /** A yes/no validation's untyped value: the chosen PepSurveyAnswer, or none (a missing answer). */
    private fun Any?.toNullableBoolean(): Boolean? = (this as PepSurveyAnswer?)?.toNullableBoolean()
}

/**
 * The first step's answers under the names this form passes: each yes/no question followed by the text
 * answers its YES opens, in the order of the answer fields (the validated texts come untyped).
 */
private operator fun PepQuestionnaireAnswers.FirstStep.Companion.invoke(
    isPep: Boolean?,
    isPepException: Any?,
    isPepFamily: Boolean?,
    isPepFamilyException: Any?,
    pepFamilyPerson: Any?,
    isPepWorker: Boolean?,
    isPepWorkerType: Any?,
    isPepWorkerException: Any?,
) = PepQuestionnaireAnswers.FirstStep(
    isPep = isPep,
    pepJobPosition = isPepException as String?,
    isPepFamily = isPepFamily,
    pepFamilyName = isPepFamilyException as String?,
    pepFamilyJopPosition = pepFamilyPerson as String?,
    isPepWorker = isPepWorker,
    pepWorkerName = isPepWorkerType as String?,
    pepWorkerJobPosition = isPepWorkerException as String?,
)
