/*
 * Maps throwables and server error responses to user-facing snackbars, full-screen error models
 * and translated messages. RetryException is unwrapped to its cause before type checks, and its
 * retry task decides whether a retry action is offered. isReportable gates resolveSnackbar, so
 * connectivity, cancellation, auth and state-marker failures produce no snackbar. Error codes are
 * translated through Translations.errors with parameters turned into plain text. Generic common
 * strings are used when no translation exists.
 */
package pl.dorlelor.square.app.errorResolver

import java.util.concurrent.CancellationException
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.widget.ActionItem
import pl.dorlelor.square.app.widget.GeneralErrorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.RetryException
import pl.dorlelor.square.lib.network.ConnectivityState
import pl.dorlelor.square.lib.network.EmptyState
import pl.dorlelor.square.lib.network.ErrorState
import pl.dorlelor.square.lib.network.ForbiddenException
import pl.dorlelor.square.lib.network.LoadingState
import pl.dorlelor.square.lib.network.NoConnectionException
import pl.dorlelor.square.lib.network.UnauthorizedException
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.hasTranslation

object ErrorResolver {

    /** The resolver itself, under the name the parking presenter and the PIN change result (Java) read it by. */
    @JvmField
    val instance: ErrorResolver = this

    /**
     * Turns each message parameter into a key and RichText pair. Text and rate values become plain
     * text, and money values go through MoneyOptionsMapper. When keys repeat, associate keeps the
     * last parameter.
     */
    private fun formatParameters(errorMessage: ErrorResponse): Map<String, RichText> =
        errorMessage.parameters.associate { parameter ->
            val richText = when (parameter) {
                is ErrorResponse.MessageParameter.TextType -> createPlainText(parameter.value)
                is ErrorResponse.MessageParameter.RateType -> createPlainText(parameter.value)
                is ErrorResponse.MessageParameter.MoneyType -> MoneyOptionsMapper.toLabel(parameter.value)
            }
            parameter.key to richText
        }

    private fun toSnackbar(
        throwable: Throwable?,
        action: TextAction?,
    ): SnackbarModel? {
        // The first matching type wins. ApiException falls back to the general error when
        // resolveErrorMessage yields null. LoadingState never gets a retry action.
        // PresentationException and SnackbarException return their own models and ignore action,
        // and a PresentationException without a model yields null.
        return when (throwable) {
            is LoadingState -> SnackbarModel(
                title = Translations.common.pleaseWait,
                message = Translations.common.snackbarLoading,
                retry = null,
            )

            is PresentationException -> throwable.error

            is ApiException -> SnackbarModel(
                title = Translations.common.snackbarTitle,
                message = resolveErrorMessage(throwable) ?: Translations.common.snackbarGeneralError,
                retry = action,
            )

            is MessageException -> SnackbarModel(
                title = Translations.common.snackbarTitle,
                message = Translations.common.snackbarConnectionError,
                retry = action,
            )

            is SnackbarException -> throwable.snackbarModel

            else -> SnackbarModel(
                title = Translations.common.snackbarTitle,
                message = Translations.common.snackbarGeneralError,
                retry = action,
            )
        }
    }

    /**
     * Always returns a model with a back button, and only LoadingState and MessageException get
     * specific texts. Null and unknown types fall into the generic branch. Nested RetryExceptions
     * unwrap through recursion until a cause that is not a RetryException, or null, is reached.
     */
    fun toErrorWidget(throwable: Throwable?): GeneralErrorModel {
        // Recursively unwrap RetryException to check the type of its cause
        if (throwable is RetryException) {
            return toErrorWidget(throwable.cause)
        }

        return when (throwable) {
            is LoadingState -> GeneralErrorModel(
                title = Translations.common.pleaseWait,
                message = Translations.common.snackbarLoading,
                actionButton = ActionItem(
                    text = Translations.common.generalErrorBack,
                    actionType = ActionItem.ActionType.BACK,
                ),
            )

            is MessageException -> GeneralErrorModel(
                title = Translations.common.generalErrorTitle,
                message = Translations.common.generalErrorConnectionDescription,
                actionButton = ActionItem(
                    text = Translations.common.generalErrorBack,
                    actionType = ActionItem.ActionType.BACK,
                ),
            )

            else -> GeneralErrorModel(
                title = Translations.common.generalErrorTitle,
                message = Translations.common.generalErrorDescription,
                actionButton = ActionItem(
                    text = Translations.common.generalErrorBack,
                    actionType = ActionItem.ActionType.BACK,
                ),
            )
        }
    }

    fun resolveErrorMessage(
        throwable: Throwable?,
    ): RichText? {
        // Unwrap RetryException to resolve the actual underlying error
        if (throwable is RetryException) {
            return resolveErrorMessage(throwable.cause)
        }

        // Null input and unlisted types return null, so callers choose their own fallback. An
        // ApiException with an untranslated code yields the general snackbar error text.
        return when (throwable) {
            is ApiException -> {
                val errorResponse = throwable.errorResponse

                // Falls back to the generic message when the error code has no translation
                resolveFormErrorMessage(errorResponse, Translations.common.snackbarGeneralError)
            }

            is LoadingState -> Translations.common.snackbarLoading

            is MessageException -> Translations.common.generalErrorConnectionDescription

            else -> null
        }
    }

    /**
     * Example: a RetryException with a retry task whose cause is an ApiException gets a Retry
     * action and the API message. If the cause is NoConnectionException, isReportable returns
     * false and the result is null. Only one RetryException level is unwrapped here. isReportable
     * checks the original throwable and recurses itself.
     */
    fun resolveSnackbar(throwable: Throwable): SnackbarModel? {
        // Offer a retry action when the exception carries a retry task
        val action =
            extractErrorResponse(throwable)?.let { TextAction(Translations.common.snackbarRetry) }

        // Unwrap RetryException to determine the actual error type for proper message resolution
        val unwrappedThrowable =
            if (throwable is RetryException) throwable.cause else throwable

        return if (isReportable(throwable)) {
            toSnackbar(throwable = unwrappedThrowable, action = action)
        } else {
            null
        }
    }

    fun resolveFormErrorMessage(
        formErrorMessage: ErrorResponse,
        fallback: RichText?
    ): RichText? {
        // The numeric error code is the translation key, so code 1234 looks up "1234". Parameter
        // RichTexts are reduced to their text for substitution.
        val id = formErrorMessage.errorCode.toString()
        return if (Translations.errors.hasTranslation(id)) {
            Translations.errors.translate(
                id,
                formatParameters(formErrorMessage).mapValues { it.value.text },
            )
        } else {
            fallback
        }
    }

    fun combineErrorMessages(
        errors: List<ErrorResponse>,
        fallbackMessage: RichText
    ): RichText {
        // Errors are grouped by code, so each code is translated once. Parameters with the same
        // key across a group are joined with ", ". For example, two code-7 errors with field = a
        // and field = b become one message translated with field = "a, b". The kept messages are
        // joined with newlines.
        return errors
            .groupBy { it.errorCode }
            .mapValues { (_, errors) ->
                errors
                    .flatMap { formatParameters(it).toList() }
                    .groupBy({ it.first }, { it.second })
                    .mapValues { (_, values) ->
                        createPlainText(values.joinToString(", ") { it.text })
                    }
            }
            .mapValues { (errorCode, parameters) ->
                Translations.errors.translate(
                    errorCode.toString(),
                    parameters.mapValues { it.value.text }
                )
            }
            .mapNotNull { (errorCode, message) ->
                // Skip messages that are only the error code itself
                if (errorCode.toString() == message.text) return@mapNotNull null
                message
            }
            .joinToString("\n")
            .let { combinedMessage ->
                if (combinedMessage.isBlank()) {
                    // Also reached for an empty errors list, since joining nothing gives an empty
                    // string.
                    fallbackMessage
                } else {
                    createPlainText(
                        combinedMessage
                    )
                }
            }
    }

    /**
     * Returns the RetryException's retry task, or null for every other throwable. Nested causes
     * are not inspected.
     */
    fun extractErrorResponse(throwable: Throwable): GuardedTask? {
        return when (throwable) {
            is RetryException -> throwable.retry
            else -> null
        }
    }

    fun isReportable(throwable: Throwable?): Boolean {
        // The first matching branch wins. PresentationException is reportable only when it carries
        // a model. RetryException defers to its cause, so one wrapping a CancellationException is
        // not reported. Null and any unlisted type reach else and count as reportable.
        return when (throwable) {
            is ConnectivityState -> false

            is NoConnectionException -> false

            is CancellationException -> false

            is ErrorState -> false

            is ForbiddenException -> false

            is PresentationException -> throwable.error != null

            is UnauthorizedException -> false

            is RetryException -> isReportable(throwable.cause)

            is EmptyState -> false

            else -> true
        }
    }
}
