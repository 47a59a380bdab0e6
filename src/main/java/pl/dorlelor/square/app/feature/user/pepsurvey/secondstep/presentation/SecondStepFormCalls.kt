package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form.SecondStepForm

// The form's members under the names the step's presenter calls them by.

internal fun SecondStepForm.getPresenter() = presenter

/** Skipping the step saves the answers of the first step as they are. */
internal suspend fun SecondStepForm.fetchSavedAnswers(): ConfirmationResult? = savePreviousAnswers()
