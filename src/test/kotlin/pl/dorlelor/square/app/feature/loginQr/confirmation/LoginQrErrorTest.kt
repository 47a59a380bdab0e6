/*
 * Checks ConfirmationErrorMapper against backend error codes, and ErrorDialogMapper's buttons for
 * the resulting error types. The mapper gets an AuthorizationPresentationFactory that records each
 * FeatureAction it is asked for and returns one proxy presenter. A test can therefore tell a
 * mapped error (the proxy comes back and an action is recorded) from a rethrown one (nothing
 * recorded). The loggedIn flag is passed to the mapper's constructor for each mapping.
 */
package pl.dorlelor.square.app.feature.loginQr.confirmation

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.presentation.factory.AuthorizationPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.loginQr.LoginQrErrorType

class LoginQrErrorTest {

    private val shown = mutableListOf<FeatureAction>()
    /**
     * A dynamic proxy of ProcessResultPresenter whose methods all return null; the tests only
     * compare it by identity with assertSame.
     */
    private val presenter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProcessResultPresenter::class.java)) { _, _, _ -> null } as ProcessResultPresenter
    private val factory = AuthorizationPresentationFactory { action, _: ConfirmationResult.CompletedResult -> presenter.also { shown += action } }

    /**
     * Maps one 400 ApiException with a single error code and asserts the factory's presenter came
     * back. It then pops the recorded action, which must be a LoginQrAction.Error, and removeLast
     * leaves shown empty for the next call.
     */
    private fun errorFor(code: Int, loggedIn: Boolean): LoginQrErrorType {
        assertSame(presenter, ConfirmationErrorMapper(factory, loggedIn).mapException(ApiException(400, listOf(ErrorResponse(code)))))
        return (shown.removeLast() as FeatureAction.LoginQrAction.Error).errorType
    }

    /**
     * The action behind each destination button of the dialog built for a type, in button order.
     */
    private fun buttons(type: LoginQrErrorType) =
        ErrorDialogMapper.createErrorDialog(type).destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }

    @Test
    fun rejectedQrCodesLeadToTheDialogForTheUsersState() {
        assertEquals(LoginQrErrorType.CODE_DOES_NOT_EXIST_USER_LOGGED_IN, errorFor(22708, loggedIn = true))
        assertEquals(LoginQrErrorType.CODE_DOES_NOT_EXIST_USER_LOGGED_OUT, errorFor(22704, loggedIn = false))
        assertEquals(LoginQrErrorType.SHORT_CODE_DOES_NOT_EXIST, errorFor(22710, loggedIn = true))
        assertEquals(LoginQrErrorType.INACTIVE_CANAL_BI, errorFor(22706, loggedIn = false))
        assertEquals(LoginQrErrorType.AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE, errorFor(12513, loggedIn = false))

        assertEquals(listOf(AuthorizationAction2.Reconnect), buttons(LoginQrErrorType.CODE_DOES_NOT_EXIST_USER_LOGGED_IN))
        assertEquals(listOf(AuthorizationAction2.Close2), buttons(LoginQrErrorType.CODE_DOES_NOT_EXIST_USER_LOGGED_OUT))
        // Two buttons, in this order: retry first, then logout.
        assertEquals(listOf(AuthorizationAction2.Retry2, AuthorizationAction2.Logout), buttons(LoginQrErrorType.INACTIVE_CANAL_BI))
        assertEquals(listOf(AuthorizationAction2.Logout), buttons(LoginQrErrorType.AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE))
    }

    @Test
    fun unknownBackendErrorIsHandedBackToTheCaller() {
        val unknown = ApiException(500, listOf(ErrorResponse(99999)))
        try {
            // An unknown code: the mapper throws the same ApiException object back, and the
            // factory is never called, as the empty shown list confirms.
            ConfirmationErrorMapper(factory, true).mapException(unknown)
            fail("no dialog for an unknown code")
        } catch (e: ApiException) {
            assertSame(unknown, e)
        }
        assertEquals(emptyList<FeatureAction>(), shown)
    }
}
