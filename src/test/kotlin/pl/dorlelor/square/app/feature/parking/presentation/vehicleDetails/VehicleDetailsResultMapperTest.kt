/*
 * Checks VehicleDetailsResultMapper's two outcomes. mapSuccess titles its message by whether the
 * saved VehicleResponse has an id, and mapFailure gives an error result. Texts are compared with
 * the parking vehicleDetails translations, and buttons are reduced to the actions their entity
 * destinations carry.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.lib.translations.Translations

/** Parking vehicle saved: an edited vehicle (it had an id) and an added one get their own title; a failure leads to its button's destination. */
class VehicleDetailsResultMapperTest {

    /**
     * Any destination that is not a ProcessResultEntityDestination throws on the cast and fails
     * the test.
     */
    private fun ProcessResultModel.actions() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }

    @Test
    fun savedVehicleTitleFollowsItsIdAndFailureLeadsOn() {
        val texts = Translations.ParkingTranslations.vehicleDetails()
        // The id "v-1" marks the vehicle as edited.
        val edited = VehicleDetailsResultMapper.mapSuccess(VehicleResponse("v-1", "WA 12345", isDefault = false))
        assertEquals(ProcessResultType.ProcessResultSuccess, edited.result)
        assertEquals(texts.vehicleEdited().text, edited.message.text)
        // a new vehicle is added even when it becomes the default one
        val added = VehicleDetailsResultMapper.mapSuccess(VehicleResponse(null, "KR 54321", isDefault = true))
        assertEquals(texts.vehicleAdded().text, added.message.text)
        // The added result has one button, carrying DeleteHistory.
        assertEquals(listOf(AuthorizationAction2.HistoryAction.DeleteHistory), added.actions())

        // mapFailure takes no input, so its message is the same vehicleNotAdded text whatever was
        // being saved.
        val failed = VehicleDetailsResultMapper.mapFailure()
        assertEquals(ProcessResultType.ProcessResultError, failed.result)
        assertEquals(texts.vehicleNotAdded().text, failed.message.text)
        // The failure has one button, carrying Filter.
        assertEquals(listOf(AuthorizationAction2.HistoryAction.Filter), failed.actions())
    }
}
