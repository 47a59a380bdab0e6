/*
 * Closed set of row kinds for the dashboard list, each an ActionItem. Agency and ATM rows wrap
 * their response elements, and the phone, geolocation and coordinates rows wrap one value each.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse
import pl.dorlelor.square.app.feature.atms.domain.AtmsResponse
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.geolocation.LocationRequests

sealed class DashboardListItem : ActionItem {

    class AgencyItem(val agency: AgenciesResponse.AgencyElement) : DashboardListItem()
    class AtmItem(val atm: AtmsResponse.AtmElement) : DashboardListItem()

    /**
     * Rows without data are objects, so every list shares one instance of each.
     */
    object MoreItem : DashboardListItem()
    class PhoneItem(val phoneNumber: String) : DashboardListItem()
    class GeolocationItem(val item: LocationRequests.GeolocationRequest) : DashboardListItem()

    class CoordinatesItem(val coordinates: LocationCoordinates) : DashboardListItem()
    object EmptyItem : DashboardListItem()
}
