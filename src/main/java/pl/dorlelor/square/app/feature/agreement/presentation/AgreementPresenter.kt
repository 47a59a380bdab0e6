/*
 * Contract for a lifecycle-bound agreement presenter: navigate maps a Placeholder to an
 * AgreementNavigation, text supplies the rich text to show, and proceed gives the guarded task for
 * moving on. The nested outcome is either an authorization result or a presenter to resume.
 */
package pl.dorlelor.square.app.feature.agreement.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

interface AgreementPresenter : LifecycleOwner {
    sealed class AgreementPresenterOutcome {
        class Authorized(val authorizationResult: PresentationResult): AgreementPresenterOutcome()
        class Resumed(val agreementPresentation: AgreementPresenter): AgreementPresenterOutcome()
    }

    fun navigate(
        placeholder: Placeholder,
    ): AgreementNavigation

    fun text(): RichText

    fun proceed(): GuardedTask
}
