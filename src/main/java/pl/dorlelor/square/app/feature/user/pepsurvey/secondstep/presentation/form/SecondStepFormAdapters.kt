package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form

/** The second step's form under the name the step's presenter (secondstep.presentation.SecondStepPresenter) gives it. */
typealias SecondStepForm = SecondStepPresenter
