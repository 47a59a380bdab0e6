package pl.dorlelor.square.app.feature.consent.domain

/**
 * What a finished consent leads back to, as the authorization result mapper picks the result's
 * button by it: Default reloads, Resend closes the flow, QuickPayment returns to the service
 * provider through the redirect (QuickPaymentProcessMapper).
 */
sealed class ConsentFlow {
    object Default : ConsentFlow()
    object Resend : ConsentFlow()
    object QuickPayment : ConsentFlow()
}

/**
 * The flow of each way in (ConsentEntryModel): a push goes through authorization and reloads, a code
 * typed in the app closes the flow, a redirect from a third party returns to it.
 */
val ConsentEntryModel.flow: ConsentFlow
    get() = when (this) {
        is ConsentEntryModel.Authorization -> ConsentFlow.Default
        is ConsentEntryModel.Close -> ConsentFlow.Resend
        is ConsentEntryModel.Skip -> ConsentFlow.QuickPayment
    }
