/*
 * Checks how ErrorResolver turns failures into snackbars, an error widget and one combined form
 * message. A backend error with a known code shows its translated template filled with the error's
 * parameters, and an unknown code falls back to the general error text. The retry action appears
 * only when the failure comes wrapped in a RetryException together with a task. An offline failure
 * and a cancellation resolve to no snackbar at all.
 */
package pl.dorlelor.square.app.errorResolver

import java.util.concurrent.CancellationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.ErrorResponse.MessageParameter.TextType
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.RetryException
import pl.dorlelor.square.lib.network.NoConnectionException
import pl.dorlelor.square.lib.translations.Translations

class ErrorResolverTest {

    private val common = Translations.common
    /**
     * A task that does nothing; wrapping a failure with it in RetryException is what makes the
     * resolver offer a retry action.
     */
    private val retry = GuardedTask { Unit }

    @Test
    fun backendErrorsShowTheirTranslatedMessageAndRetryWhereTheTaskCanRerun() {
        // Code 10290 carries hour_from and hour_to, which fill its template, giving "od 8:00 do
        // 16:00".
        val closedHours = ApiException(400, listOf(ErrorResponse(10290, parameters = listOf(TextType("hour_from", "8:00"), TextType("hour_to", "16:00")))))
        val shown = ErrorResolver.resolveSnackbar(closedHours)!!
        assertEquals(common.snackbarTitle.text, shown.title.text)
        assertEquals("Przelew Express Elixir w banku nadawcy dostępny jest w godzinach od 8:00 do 16:00", shown.message.text)
        // A bare ApiException carries no task to rerun, so the snackbar has no retry action.
        assertNull(shown.retry)

        // Code 424242 has no translation, so the general error text is shown, and the
        // RetryException wrapper adds the retry label.
        val unknown = ErrorResolver.resolveSnackbar(RetryException(ApiException(500, listOf(ErrorResponse(424242))), retry))!!
        assertEquals(common.snackbarGeneralError.text, unknown.message.text)
        assertEquals(common.snackbarRetry.text, unknown.retry?.text?.text)
        // A MessageException reads as a connection error: the snackbar's short text here, and the
        // longer description in the full-screen error widget.
        assertEquals(common.snackbarConnectionError.text, ErrorResolver.resolveSnackbar(MessageException("timeout"))?.message?.text)
        assertEquals(common.generalErrorConnectionDescription.text, ErrorResolver.toErrorWidget(RetryException(MessageException("timeout"), retry)).message.text)
    }

    @Test
    fun offlineAndCancelledTasksShowNothing() {
        // A missing connection and a cancelled coroutine both resolve to null, so no snackbar is
        // shown.
        assertNull(ErrorResolver.resolveSnackbar(RetryException(NoConnectionException.instance, retry)))
        assertNull(ErrorResolver.resolveSnackbar(CancellationException()))
    }

    @Test
    fun formErrorsWithOneCodeAreJoinedIntoOneMessage() {
        // The two 10053 errors share a code, so their limit_day values are joined with ", " into
        // one sentence, "500,00 PLN, 1 000,00 PLN"; the unknown 424242 adds nothing, and 1402 adds
        // its own message after a line break.
        val errors = listOf(
            ErrorResponse(10053, parameters = listOf(TextType("limit_day", "500,00 PLN"))),
            ErrorResponse(10053, parameters = listOf(TextType("limit_day", "1 000,00 PLN"))),
            ErrorResponse(424242),
            ErrorResponse(1402),
        )
        assertEquals(
            "Limit dzienny Bankowości Mobilnej został przekroczony. Aktualny limit wynosi 500,00 PLN, 1 000,00 PLN.\nOperacja nie może zostać zrealizowana",
            ErrorResolver.combineErrorMessages(errors, common.snackbarGeneralError).text,
        )
        // When no error has a known code, the fallback passed in is returned as the message.
        assertEquals(common.snackbarGeneralError.text, ErrorResolver.combineErrorMessages(listOf(ErrorResponse(424242)), common.snackbarGeneralError).text)
    }
}
