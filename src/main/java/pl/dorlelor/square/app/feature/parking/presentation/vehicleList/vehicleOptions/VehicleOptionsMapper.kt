/*
 * Turns one vehicle into the options drawer model: map builds the header from the plate and the
 * optional name, then the action rows. Each row comes from buildMenuItem, whose id is the
 * VehicleListAction the row stands for, so a tap hands that action back to whatever handles the
 * list. The mapper keeps no state, so each call rebuilds the whole model from the vehicle.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListAction
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.drawer.DrawerItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations

internal object VehicleOptionsMapper {
    private fun buildHeader(vehicle: VehicleResponse): DrawerItem {
        // For plate "AB123" and name "Mine" the segments are Bold("AB123") and Thin(" (Mine)"). A
        // null or empty name leaves only the bold plate, which is then used without Combined.
        val text = buildList<RichText.Segment> {
            add(RichText.Segment.Bold(vehicle.licensePlate))
            val name = vehicle.name
            if (!name.isNullOrEmpty()) {
                add(RichText.Segment.Thin(" ($name)"))
            }
        }
        // The close button's id is DismissAction, so a tap on it is routed like any other list
        // action.
        return DrawerItem(
            // A single segment is used as is, several are combined
            header = RichText(if (text.size == 1) text[0] else RichText.Segment.Combined(text), "no-tag"),
            button = AwesomeIconModel(
                awesomeIcon = RichText.Segment.Badge.fromCode("f00d"),
                contentDescriptor = AccessibilityProvider.of(
                    Translations.common.close()
                ),
                id = VehicleListAction.DismissAction
            )
        )
    }

    private fun buildActionButtons(vehicle: VehicleResponse): List<StatefulListItem> {
        return buildList {
            add(
                buildMenuItem(
                    Translations.ParkingTranslations.vehicleList().actions.vehicleEdit(),
                    VehicleListAction.EditVehicle(vehicle)
                )
            )

            // requireNotNull throws IllegalArgumentException when vehicleId is null, so map fails
            // for a vehicle without an id. The edit row above needs only the vehicle itself.
            add(
                buildMenuItem(
                    Translations.ParkingTranslations.vehicleList().actions.vehicleDelete(),
                    requireNotNull(vehicle.vehicleId).let { vehicleId ->
                        VehicleListAction.RemoveVehicle(
                            vehicleId,
                            vehicle.licensePlate
                        )
                    }
                )
            )
            // The set-as-default row is added only for a vehicle that is not already the default,
            // so the list has three rows, or two for the default vehicle.
            if (!vehicle.isDefault) {
                add(
                    buildMenuItem(
                        Translations.ParkingTranslations.vehicleList().actions.vehicleDefault(),
                        VehicleListAction.SetVehicleAsDefault(vehicle)
                    )
                )
            }
        }
    }

    private fun buildMenuItem(
        title: RichText,
        action: IdentifiablePlaceholder,
    ): StatefulListItem {
        // Only the title's segment is kept, and its test tag gets ".MenuItem" appended, so a tag
        // "x" becomes "x.MenuItem".
        return StatefulListItem(
            id = action,
            value = null,
            title = RichText(title.segment),
            testTag = "${title.testTag}.MenuItem",
            delegate = ListItemSpacing.presetDividedSmall().withTrailingInsetReset()
        )
    }

    fun map(vehicle: VehicleResponse): ParkingVehicleOptionsModel {
        return ParkingVehicleOptionsModel(
            header = buildHeader(vehicle),
            actionButtons = buildActionButtons(vehicle)
        )
    }
}
