package pl.dorlelor.square.app.feature.authorization.presentation.result

/**
 * The standing order form's submit outcome: navigating on is the flow result it wraps, which the
 * flow result handler opens.
 */
object AuthorizationResult {
    fun Navigate(result: SummaryPresentationResult): SummaryPresentationResult = result
}
