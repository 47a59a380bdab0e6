package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse.VehicleType
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/** Parking vehicle form: a new vehicle's plate is typed twice and must match, the type is one of three; an edited vehicle comes filled in. */
class VehicleDetailsFormTest {
    // the vehicle screen's stack scope, its collectors started at once
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val onStack = ChangeNotifier { it(scope) }
    @After fun leave() = scope.cancel()

    @Test
    fun aNewVehiclesPlateIsTypedTwiceAndItsTypePicked() {
        val form = VehicleDetailsForm(null, onStack)
        val confirm = form.newVehicleForm!!
        // the plate takes letters and digits only, in capitals, up to ten
        form.plateNumberForm.setText("wa 123-45")
        assertEquals("WA12345", form.plateNumberForm.bridge.currentText)
        confirm.setText("WA12354")
        val mismatch = runBlocking { form.combinedValidation!!.validate() }
        assertEquals(false, mismatch.isValid)
        assertEquals(Translations.ParkingTranslations.startAndStop.confirmLicensePlate.licensePlateDifferentValidation().text,
            confirm.bridge.uiModel.errorMessage.current?.text)
        confirm.setText("WA12345")
        assertEquals(true, runBlocking { form.combinedValidation!!.validate() }.isValid)
        assertEquals(true, runBlocking { form.plateNumberForm.validate() }.isValid)
        form.plateNumberForm.setText("WA1")
        assertEquals(false, runBlocking { form.plateNumberForm.validate() }.isValid)

        form.yearForm.setText("Moje auto 2019")
        assertEquals("Moje auto 2019" to true, form.yearForm.bridge.currentText to runBlocking { form.yearForm.validate() }.isValid)
        // characters off the name's list, such as angle brackets, are not taken
        form.yearForm.setText("Moje <auto> 2019")
        assertEquals("Moje auto 2019", form.yearForm.bridge.currentText)

        // a new vehicle starts as a car; another type replaces it
        assertEquals(VehicleType.CAR, form.vehicleTypes.selectedValue())
        val (car, motorcycle) = form.vehicleTypes.checkboxes.map { it as ToggleItem }
        motorcycle.toggle()
        assertEquals(VehicleType.MOTORCYCLE, form.vehicleTypes.selectedValue())
        assertEquals(false, car.isChecked.current)
    }

    @Test
    fun anEditedVehicleComesFilledInWithoutTheConfirmation() {
        val form = VehicleDetailsForm(VehicleResponse("v-1", "KR54321", "Służbowe", VehicleType.TRUCK, isDefault = false), onStack)
        assertNull(form.newVehicleForm)
        assertNull(form.combinedValidation)
        assertEquals("KR54321" to "Służbowe", form.plateNumberForm.bridge.currentText to form.yearForm.bridge.currentText)
        assertEquals(VehicleType.TRUCK, form.vehicleTypes.selectedValue())
    }
}
