/*
 * Lists the seven states that ConsentMapper2's resolveConsentState can give, and that
 * buildPresentation maps one to one onto a screen or the error result.
 */
package pl.dorlelor.square.app.feature.consent.presentation

sealed class ConsentViewState {
    object InitialState : ConsentViewState()
    object LoadingState : ConsentViewState()
    object ErrorState : ConsentViewState()
    object EmptyState : ConsentViewState()
    object ReadyState : ConsentViewState()
    object AgreementState : ConsentViewState()
    object PaymentState : ConsentViewState()
}
