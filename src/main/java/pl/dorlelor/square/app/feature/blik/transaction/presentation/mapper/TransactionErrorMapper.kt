/*
 * Turns an API failure from a BLIK authorization into either a thrown exception or a presentation
 * result. Incorrect-PIN and last-try codes clear the typed code and set an error text on the
 * input, then throw PresentationException. A fails-limit code posts a dialog action with an info
 * panel and also throws. Every other code goes to the operation's result mapper as a completed
 * confirmation result. The mapper reads and mutates the same screen model that the form owns.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionAction
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations

/**
 * Created per failure by BlikTransactionForm.authorize with that form's model, the request's
 * authorization action, the mapper factory and the event bus.
 */
class TransactionErrorMapper(
    private val model: TransactionScreen,
    private val operationType: FeatureAction,
    private val resultFactory: (FeatureAction) -> ProcessResultMapper,
    private val actionEventBus: EventBus,
) {
    /**
     * Returns a value only for codes outside the three handled groups, and every other path ends
     * in a throw.
     */
    fun mapException(exception: ApiException): PresentationResult {
        when (exception.errorResponse.resolveErrorCode()) {
            // Clearing before setting the error leaves an empty input showing the incorrect-PIN
            // text.
            ErrorResponse.ErrorCode.INCORRECT_PASSWORD, ErrorResponse.ErrorCode.INCORRECT_PIN -> {
                val authorizationInput = model.authorization
                    .readCurrent()
                    ?.input
                if (authorizationInput != null) {
                    authorizationInput.token.clearValue()
                    authorizationInput.token.domainError.update(
                        AuthorizationTranslations.errors.incorrectPin,
                    )
                    throw PresentationException()
                } else {
                    // With no code input on screen, as for a non-Awaiting ticket, the original
                    // ApiException is rethrown instead of being mapped.
                    throw exception
                }
            }
            // Same handling as the incorrect-PIN branch, but with the last-try text.
            ErrorResponse.ErrorCode.LAST_TRY, ErrorResponse.ErrorCode.LAST_TRY_FOR_PIN_CONFIRMATION -> {
            val authorizationInput = model.authorization
                    .readCurrent()
                    ?.input
                if (authorizationInput != null) {
                    authorizationInput.token.clearValue()
                    authorizationInput.token.domainError.update(
                        AuthorizationTranslations.errors.lastTry,
                    )
                    throw PresentationException()
                } else {
                    throw exception
                }
            }
            ErrorResponse.ErrorCode.FAILS_LIMIT_EXTENDED -> {
                val infoPanel = TransactionPanelMapper.INSTANCE.buildDetailsPanel()
                // The dialog action is emitted before the throw, so it goes out even though
                // mapException produces no result.
                actionEventBus.emit(TransactionAction.DialogShown(infoPanel))
                throw PresentationException()
            }
            else -> return resultFactory(operationType)
                .mapResult(ConfirmationResult.CompletedResult(exception))
        }
    }
}
