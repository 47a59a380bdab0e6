/*
 * Drives the survey's first step and turns its actions into guarded tasks whose results are
 * PepSurveyEvent values. A form model built on the lifecycle scope supplies the presenter and
 * saves the answers. Next yields the logout-warning dialog. Close saves the answers and, from the
 * form's result, picks a dialog, the second step or authorization. Dismissing emits
 * PepSurvey.Dismissed on the event bus, and the private extensions at the end map the texts onto
 * the translations.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.PepSurveyPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.user.pepsurvey.PepSurveyEvent
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form.FirstStepForm
import pl.dorlelor.square.app.feature.user.pepsurvey.repository.PepSurveyRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.pepSurvey.PepSurveyTranslations

class FirstStepPresenter(
  private val presentationFactory: ValueSupplier<*>,
  private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
  pepSurveyRepository: PepSurveyRepository,
) : BasePresentation(), PepSurveyFirstStepPresenter {

  /**
   * Created at construction, so getSurveyAction and the save on Close share one form for this
   * presentation's lifetime.
   */
  private val formModel: FirstStepForm = FirstStepForm(lifecycle.scope, pepSurveyRepository)

  override fun dismissSurvey() {
    eventEmitUseCase.get(EventBusEvent.PepSurvey.Dismissed)
  }

  /**
   * Any action that is not a FirstStepEvent completes the survey at once.
   */
  override fun createSurveyState(action: Placeholder): GuardedTask = when (action) {
    is FirstStepEvent -> handleAction(action)
    else -> GuardedTask { PepSurveyEvent.Completed }
  }

  override fun getSurveyButton(): RichText = Translations.PepSurvey.firstStep.surveyButton

  override fun getSurveyAction() = GuardedTask { formModel.presenter }

  override fun getSurveyNavigation(): DialogPresentation =
    createPresentation(Translations.PepSurvey.firstStep.dialog.navigationMessage)

  private fun handleAction(action: FirstStepEvent): GuardedTask = when (action) {
    FirstStepEvent.Next -> GuardedTask { PepSurveyEvent.ShowDialog(getSurveyNavigation()) }
    FirstStepEvent.Close -> GuardedTask {
      // Each result kind maps to one event: success shows the refusal notice, a confirmation hands
      // its answers to the second step, and an error hands its result to authorization.
      when (val result = formModel.saveAnswers()) {
        is FirstStepForm.Result.SuccessResult -> PepSurveyEvent.ShowDialog(createDefaultPresentation())
        is FirstStepForm.Result.ConfirmationResult -> PepSurveyEvent.ShowSecondStep((presentationFactory.get() as PepSurveyPresentationFactory).createPepSecondStepPresentation(result.answers))
        is FirstStepForm.Result.ErrorResult -> PepSurveyEvent.ShowAuthorization((presentationFactory.get() as PepSurveyPresentationFactory).createPepAuthorizationPresentation(result.result))
      }
    }
  }

  /**
   * Both dialogs have no title, the logout button as positive and back-to-survey as negative; only
   * the message differs.
   */
  private fun createPresentation(message: RichText) = DialogPresentation(
    title = null,
    text = message,
    positiveButton = TextAction(Translations.PepSurvey.firstStep.dialog.confirm),
    negativeButton = TextAction(Translations.PepSurvey.firstStep.dialog.cancel),
  )

  private fun createDefaultPresentation() =
    createPresentation(Translations.PepSurvey.firstStep.dialog.defaultMessage)
}

/**
 * The survey's texts as this presenter reads them (Translations.PepSurvey.firstStep...), in pep_survey.home: the screen's
 * title is the survey's title; the dialogs are the first step's logout warning (the logout button and back press) and
 * its refusal notice (a save with a "not submitting" answer), with its logout and back-to-survey buttons.
 */
private val Translations.PepSurvey: PepSurveyTranslations get() = Translations.PepSurveyTranslations.home
/**
 * The button text is taken from the home translations' title, not from the FirstStep receiver.
 */
private val PepSurveyTranslations.FirstStep.surveyButton: RichText get() = Translations.PepSurveyTranslations.home.title()
/**
 * Builds a new FirstStepDialog wrapper on every access.
 */
private val PepSurveyTranslations.FirstStep.dialog get() = FirstStepDialog(this)

private class FirstStepDialog(private val step: PepSurveyTranslations.FirstStep) {
  val navigationMessage: RichText get() = step.logoutWarning()
  val defaultMessage: RichText get() = step.surveyRejectedInfo()
  val confirm: RichText get() = step.logoutButton()
  val cancel: RichText get() = step.backToSurvey()
}
