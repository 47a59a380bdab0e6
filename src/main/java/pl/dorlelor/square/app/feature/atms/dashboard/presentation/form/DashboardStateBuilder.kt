/*
 * Builds the dashboard's initial DashboardState from the FilterForms it is given and maps ATM and
 * agency response elements to map markers. The presenter calls buildScreenState once at
 * construction and the two mapping methods on every loadItems; each mapping returns a new list
 * with one marker per element, in input order.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardListItem
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState
import pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse
import pl.dorlelor.square.app.feature.atms.domain.AtmsResponse
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.lib.translations.Translations

class DashboardStateBuilder(
    private val bridge: FilterForms
) {

    /**
     * Filter models are listed in first, second, third bridge order, and the text input is the
     * form bridge's own model.
     */
    fun buildScreenState(): DashboardState {
        return DashboardState(
            searchTextInput = bridge.formState.uiModel,
            filters = listOf(
                bridge.firstBridge.model,
                bridge.secondBridge.model,
                bridge.thirdBridge.model
            ),
            centerLocationButton = ContentDescriptorModel(
                id = DashboardListItem.MoreItem,
                contentDescriptor = AccessibilityProvider.of(Translations.common.search.hint)
            )
        )
    }

    /**
     * Takes each agency's coordinates straight from its latitude and longitude fields; an empty
     * input gives an empty list.
     */
    fun toAgencyItems(agencies: List<AgenciesResponse.AgencyElement>): List<DashboardState.MarkerState> {
        return agencies.map {
            DashboardState.MarkerState(
                DashboardListItem.AgencyItem(it),
                LocationCoordinates(
                    it.latitude,
                    it.longitude
                ),
                DashboardState.MarkerState.MarkerCategory.AGENCY
            )
        }
    }

    /**
     * ATM elements keep their position in a nested coordinates object, unlike agency elements, and
     * every result is tagged ATM whichever response list it came from.
     */
    fun toAtmItems(atms: List<AtmsResponse.AtmElement>): List<DashboardState.MarkerState> {
        return atms.map {
            DashboardState.MarkerState(
                DashboardListItem.AtmItem(it),
                LocationCoordinates(
                    it.coordinates.latitude,
                    it.coordinates.longitude
                ),
                DashboardState.MarkerState.MarkerCategory.ATM
            )
        }
    }

}
