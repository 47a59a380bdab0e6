/*
 * Turns a failure from loading banner details into either a dialog state or a plain rethrow. An
 * ApiException whose resolved code is NO_ICI_OFFER publishes a DisconnectedEvent, writes a
 * ContentState dialog into the shared state holder and then throws PresentationException. Every
 * other throwable, including ApiExceptions with other codes, is rethrown unchanged.
 */
package pl.dorlelor.square.app.feature.banner.details.presentation

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.DisconnectedEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class BannerDetailsErrorHandler(
    private val action: ReadOnlyStateHolder<BannerDetailsState>,
    private val eventEmitUseCase: EventPublishUseCase,
) {

    /**
     * The Nothing return type means every path throws, so a caller can use this call as the value
     * of a catch branch.
     */
    fun handleError(exception: Throwable): Nothing {
        if (exception is ApiException) {
            val errorCode = exception.errorResponse.resolveErrorCode()

            // A missing ICI offer is shown as a dialog; any other error is rethrown.
            if (errorCode == ErrorResponse.ErrorCode.NO_ICI_OFFER) emitErrorState(exception)

            throw exception
        }

        throw exception
    }

    @Throws(PresentationException::class)
    private fun emitErrorState(apiException: ApiException): Nothing {
        // The event is published before the dialog is built and written.
        eventEmitUseCase.get(DisconnectedEvent)

        // When the resolver yields null, the common generic error text is used instead.
        val errorMessage = ErrorResolver.resolveErrorMessage(apiException)
            ?: Translations.common().genericError()

        val closeAction = TextAction(
            Translations.common().close(),
            action = BannerDetailsAction.DismissAction
        )

        // The dialog has no title and a single close button bound to DismissAction.
        val reason = DialogPresentation(
            title = null,
            text = errorMessage,
            positiveButton = closeAction,
            autoDismiss = false
        )

        writeCurrent(
            action,
            BannerDetailsState.ContentState(reason)
        )

        // The exception is thrown only after the state write, so the dialog is already in the
        // holder when the caller's normal flow is cut short.
        throw PresentationException()
    }
}
