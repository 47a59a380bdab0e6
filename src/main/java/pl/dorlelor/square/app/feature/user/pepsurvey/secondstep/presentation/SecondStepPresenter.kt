/*
 * Drives the second step of the PEP survey through a form built from the lifecycle's scope, the
 * answers so far and the repository. The pickers and content are delegated to that form. toState
 * turns a send action into a submit and a skip action into a fetch of saved answers. Either result
 * opens the authorization presentation from the factory, while any other action completes the
 * survey.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.PepSurveyPresentationFactory
import pl.dorlelor.square.app.feature.picker.multi.presentation.MultiPickerView
import pl.dorlelor.square.app.feature.user.pepsurvey.PepSurveyEvent
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.feature.user.pepsurvey.repository.PepSurveyRepository
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form.SecondStepForm
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations

/**
 * Presenter for the second step of the PEP survey.
 *
 * @param pepSurveyRepository Repository for PEP Survey operations.
 * @param presentationFactory Factory for creating presentations.
 */
internal class SecondStepPresenter(

        private val answers: PepQuestionnaireAnswers,
        private val presentationFactory: ValueSupplier<*>,
        private val pepSurveyRepository: PepSurveyRepository

) : BasePresentation(), PepSecondStepView {

    /**
     * Built once at construction, so every picker and content read below goes to the same form and
     * its answers.
     */
    private val form = SecondStepForm(lifecycle.scopeProvider(), answers, pepSurveyRepository)

    /**
     * Getters, so each read calls the form's create method again instead of holding one picker.
     */
    override val primaryPicker: MultiPickerView get() = form.createOtherPicker()

    override val secondaryPicker: MultiPickerView get() = form.createAnswerPicker()

    override val header: RichText get() = PepSurveyTranslations.survey().header()

    /**
     * The form's presenter is fetched only when the task runs, not when this property is read.
     */
    override val content: GuardedTask
        get() = GuardedTask(
                function = { form.getPresenter() }
        )

    /**
     * Only second-step actions start the save flow; any other placeholder simply ends the survey
     * with Completed.
     */
    override fun toState(action: Placeholder): GuardedTask {

        if (action is SecondStepAction) {
            return createActionFlow(action)
        }

        return GuardedTask(
                function = { PepSurveyEvent.Completed }
        )
    }

    /**
     * The when is exhaustive over the sealed actions, so adding an action requires a branch here.
     */
    private fun createActionFlow(action: SecondStepAction): GuardedTask {
        // Both branches feed their result into the factory's authorization presentation. The
        // supplier's value is taken as a PepSurveyPresentationFactory only when the task runs.
        return GuardedTask(
                function = {

                    val result = when (action) {
                        SecondStepAction.SkipAction -> form.fetchSavedAnswers()
                        SecondStepAction.SendAction -> form.submitAnswers()
                    }

                    return@GuardedTask PepSurveyEvent.ShowAuthorization(
                            presentation = presentationFactory
                                    .let { it.get() as PepSurveyPresentationFactory }
                                    .createPepAuthorizationPresentation(shouldShowApproval = result)
                    )
                }
        )
    }
}

/**
 * The factory's authorization presentation under the argument name the step gives it. The survey's
 * save ends completed, so its result is handed on as one, as the first step's form does.
 */
private fun PepSurveyPresentationFactory.createPepAuthorizationPresentation(shouldShowApproval: ConfirmationResult?) =
        createPepAuthorizationPresentation(shouldShowApproval as ConfirmationResult.CompletedResult)
