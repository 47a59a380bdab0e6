/*
 * Under Robolectric, checks that bundled Polish texts are found through the nested
 * ParkingTranslations objects, and that a parameter is filled into its prompt.
 */
package pl.dorlelor.square.lib.translations

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslationsTest {

    @Test
    fun bundledTextIsFoundByItsPathAndFilledWithItsParameters() {
        val vehicleList = Translations.ParkingTranslations.vehicleList

        // removePopupCancel and actions.vehicleEdit sit at different depths of the same
        // vehicleList tree.
        assertEquals("Anuluj", vehicleList.removePopupCancel().text)
        assertEquals("Edytuj", vehicleList.actions.vehicleEdit().text)
        assertEquals(
            "Czy na pewno chcesz usunąć pojazd o numerze rejestracyjnym WX12345 z listy pojazdów?",
            vehicleList.removePopupPrompt("WX12345").text,
        )
    }
}
