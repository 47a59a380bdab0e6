/*
 * Holds the dashboard screen state. The search input, filters and centre-location button are fixed
 * values. Autocompletion, current location and map markers are StateHolders whose defaults are
 * read-only values of null, null and an empty list. Nested types describe autocompletion groups,
 * the drawer header with its rows, and a single map marker.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

class DashboardState(
    val searchTextInput: TextInputModel,
    val searchAutocompletion: StateHolder<FilterGroup?> = createReadOnlyValue(null),
    val filters: List<SelectionItem>,
    val centerLocationButton: ContentDescriptorModel,
    val currentLocationCoordinates: StateHolder<LocationCoordinates?> = createReadOnlyValue(null),
    val points: StateHolder<List<MarkerState>?> = createReadOnlyValue(emptyList()),
) {

    /**
     * Items are untyped, so a reader must know what each group holds; the two subclasses differ
     * only in type, which is how a when tells them apart.
     */
    sealed class FilterGroup(val items: List<*>) {

        class ItemsFilterGroup(items: List<*>) : FilterGroup(items)
        class ListFilterGroup(items: List<*>) : FilterGroup(items)
    }

    /**
     * Header and close-button texts default to drawer translations, built anew for each
     * HeaderState, so only items must be supplied.
     */
    class HeaderState(
        val header: RichText = Translations.AtmsTranslations.dashboard.drawerTitle(),
        val closeButton: ContentDescriptorModel = ContentDescriptorModel(
            contentDescriptor = AccessibilityProvider.fromText(
                Translations.AtmsTranslations.dashboard.drawerClose()
            )
        ),
        val items: List<DashboardListItem?>,
    )
    {
        companion object {
            /**
             * The drawer's rows as the POI list factory builds them (title, hours, services, accordions). The drawer hands
             * `items` to ListItems, which takes any list of rows, so they are carried as they are.
             */
            @Suppress("UNCHECKED_CAST")
            operator fun invoke(items: List<Any>): HeaderState = HeaderState(items = items as List<DashboardListItem?>)
        }
    }

    /**
     * Each marker carries a Placeholder id, its coordinates and a category telling agency markers
     * from ATM markers.
     */
    class MarkerState(
        val id: Placeholder,
        val coordinates: LocationCoordinates,
        val category: MarkerCategory,
    ) {

        enum class MarkerCategory { AGENCY, ATM }
    }
}
