/*
 * Checks the success and failure models of VehicleActionResultMapper by result type, message text
 * and the actions of their destination buttons. Each failure is built from a 409 ApiException
 * carrying one error code. The expected button actions differ per code, and both unknown codes and
 * exceptions that are not ApiException fall back to a generic reload.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.lib.translations.Translations

class VehicleActionResultMapperTest {

    /**
     * Maps each destination button to its action; the cast throws if a button has another kind of
     * destination.
     */
    private fun ProcessResultModel.buttons() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }
    /**
     * Wraps the code in a 409 ApiException with one error response.
     */
    private fun failure(code: Int) = VehicleActionResultMapper.mapFailure(ApiException(409, listOf(ErrorResponse(code))))

    @Test
    fun activatedVehicleIsNamedWithoutGapsForMissingParts() {
        // With no model, the expected name has no gap where the model would go.
        val done = VehicleActionResultMapper.mapSuccess(VehicleOperationResultData("WX 12345", "Skoda", null))
        assertEquals(ProcessResultType.ProcessResultSuccess, done.result)
        // The name is make then plate: "Skoda WX 12345".
        assertEquals(Translations.HighwaysTranslations.actionSuccess.title(vehicleName = "Skoda WX 12345").text, done.message.text)
        // Success offers one button, ChooseAccount.
        assertEquals(listOf(AuthorizationAction2.Navigation.ChooseAccount), done.buttons())
    }

    @Test
    fun tollErrorsGetTheirOwnScreenAndOthersTheGenericRetry() {
        val blocked = failure(10259)
        assertEquals(ProcessResultType.ProcessResultError, blocked.result)
        // Code 10259 gives an error result with ChooseTitle then ChooseAccount, in that order.
        assertEquals(listOf(AuthorizationAction2.Navigation.ChooseTitle, AuthorizationAction2.Navigation.ChooseAccount), blocked.buttons())
        // Code 10274 gives only Disable; 10250 gives only ChooseAccount.
        assertEquals(listOf(AuthorizationAction2.Disable), failure(10274).buttons())
        assertEquals(listOf(AuthorizationAction2.Navigation.ChooseAccount), failure(10250).buttons())

        val other = failure(99999)
        // An unlisted code falls back to Reload.
        assertEquals(listOf(AuthorizationAction.Reload), other.buttons())
        // So does an exception that is not an ApiException.
        assertEquals(listOf(AuthorizationAction.Reload), VehicleActionResultMapper.mapFailure(IllegalStateException()).buttons())
    }
}
