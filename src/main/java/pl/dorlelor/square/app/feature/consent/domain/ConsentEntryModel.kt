package pl.dorlelor.square.app.feature.consent.domain

/**
 * How a consent screen was entered. Each entry names the source the bundle is fetched by (Getin code,
 * push id or authorize request key; SessionConsentRepository) and what cancelling it leads to (Skip,
 * Close or Authorization; ConsentBasePresentation): a code typed in the app closes the flow, a push
 * goes through authorization, a redirect from a third party skips back to it.
 */
sealed interface ConsentEntryModel {
    sealed interface Skip : ConsentEntryModel
    sealed interface Close : ConsentEntryModel
    sealed interface Authorization : ConsentEntryModel

    data class Getin(val code: GetinCode) : Close
    data class Push(val parameter: String) : Authorization
    data class AuthorizeRequest(val authorizeRequestKey: String) : Skip
}

typealias EntryModel = ConsentEntryModel

/** The code screen's way into the consent: a GetinCode taken into use (its status IN_PROGRESS), as the code mapper names it. */
object GetinCodeScreen {
    fun GetinCodeInProgress(code: GetinCode): ConsentEntryModel = ConsentEntryModel.Getin(code)
}
