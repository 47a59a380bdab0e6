/*
 * Defines the tabs of the parking feature. Each tab holds the screen it shows, a translated title
 * and a core category. Titles are looked up when each tab object is constructed.
 */
package pl.dorlelor.square.app.feature.parking.presentation

import pl.dorlelor.square.app.feature.parking.domain.CoreTab
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.HistoryScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen2
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListScreen
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

/**
 * Two pairs of tabs share a title and category: VehicleDetailsTab and VehicleListTab under CARS,
 * and DetailsTab and StartStopTab under PARKING. Category alone therefore does not tell which
 * screen a tab holds.
 */
sealed class ParkingTab(
    override val title: RichText,
    val category: CoreTab
) : TabSelection.TabItem {
    class VehicleDetailsTab(val presentation: VehicleDetailsScreen2) : ParkingTab(
        title = Translations.ParkingTranslations.parking.tabs.cars(),
        category = CoreTab.CARS
    )

    class VehicleListTab(val presentation: VehicleListScreen) : ParkingTab(
        title = Translations.ParkingTranslations.parking.tabs.cars(),
        category = CoreTab.CARS
    )

    class DetailsTab(val presentation: ParkingDetailsScreen) : ParkingTab(
        title = Translations.ParkingTranslations.parking.tabs.parking(),
        category = CoreTab.PARKING
    )

    class StartStopTab(val presentation: StartAndStopScreen2) : ParkingTab(
        title = Translations.ParkingTranslations.parking.tabs.parking(),
        category = CoreTab.PARKING
    )

    /**
     * HISTORY and SETTINGS are each used by exactly one tab, so these two tabs can be identified
     * by category alone.
     */
    class HistoryTab(val presentation: HistoryScreen) : ParkingTab(
        title = Translations.ParkingTranslations.parking.tabs.history(),
        category = CoreTab.HISTORY
    )

    class SettingsTab(val presentation: VasSettingsView) : ParkingTab(
        title = Translations.ParkingTranslations.parking.tabs.settings(),
        category = CoreTab.SETTINGS
    )
}
