/*
 * Defines the three highways tabs. Each one pairs its screen with a translated title that the
 * sealed base exposes as the TabSelection title. Because the class is sealed, these are the only
 * tab kinds.
 */
package pl.dorlelor.square.app.feature.highways.presentation

import pl.dorlelor.square.app.feature.highways.presentation.settings.HighwaySettingsScreen
import pl.dorlelor.square.app.feature.highways.presentation.tripList.HighwayTripListScreen
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.HighwayVehicleListScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

sealed class HighwaysTabTitle(override val title: RichText) : TabSelection.TabItem {

    /**
     * The trip list screen is shown under the history tab title.
     */
    class TripListSection(
        val tripListPresentation: HighwayTripListScreen,
    ) : HighwaysTabTitle(Translations.HighwaysTranslations.highways.tabs.history)

    class SettingsSection(
        val settingsPresentation: HighwaySettingsScreen,
    ) : HighwaysTabTitle(Translations.HighwaysTranslations.highways.tabs.settings)

    class VehicleListSection(
        val vehicleListPresentation: HighwayVehicleListScreen,
    ) : HighwaysTabTitle(Translations.HighwaysTranslations.highways.tabs.vehicles)
}
