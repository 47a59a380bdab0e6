/*
 * Maps a vehicle list response to picker rows, one per vehicle, in response order. The isEditing
 * flag, fixed at construction, decides whether plates show in full or through maskMiddle, and
 * getPlate applies it wherever a plate is shown. Each row's id opens the vehicle's details, and
 * its button carries ShowVehicleOptions with the whole vehicle. The private wrappers at the end
 * adapt the names used in buildItem to the list widget's constructors.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicles

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.common.domain.constantOf
import pl.dorlelor.square.app.common.util.maskMiddle
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListAction
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.InitialsListItem

internal class VehicleListMapper(
    private val response: VehicleListResponse,
    private val isEditing: Boolean,
) {
    private fun VehicleResponse.getPlate(): String {
        return if (isEditing) {
            licensePlate
        } else {
            licensePlate.maskMiddle()
        }
    }

    private fun buildTitle(response: VehicleResponse): RichText {
        // A named vehicle shows its name as the title and its plate below it through
        // buildPlateView. An unnamed one shows the plate as the title and has no description, so
        // the plate never appears twice.
        val text = response.name ?: response.getPlate()
        // Only the default vehicle gets the badge, appended after two spaces.
        return if (response.isDefault) {
            text.toRichText().append(
                value = RichText.Segment.Styled.of(RichText.Segment.Badge.fromAlternativeCode("f004")).asText(),
                delimiter = "  "
            )
        } else {
            text.toRichText()
        }
    }

    private fun buildPlateView(
        response: VehicleResponse,
    ) = if (response.name != null) {
        response.getPlate()
    } else {
        null
    }?.toRichText()

    /**
     * Any type other than the three listed falls back to the same badge as CAR.
     */
    private fun buildTypeIcon(vehicle: VehicleResponse) = when (vehicle.type) {
        VehicleResponse.VehicleType.CAR -> RichText.Segment.Badge.fromCode("f1b9")
        VehicleResponse.VehicleType.MOTORCYCLE -> RichText.Segment.Badge.fromCode("f21c")
        VehicleResponse.VehicleType.TRUCK -> RichText.Segment.Badge.fromCode("f0d1")
        else -> RichText.Segment.Badge.fromCode("f1b9")
    }

    private fun buildItem(
        response: VehicleResponse,
    ) = InitialsListItem(
        id = response.vehicleId?.let {
            VehicleListAction.ShowVehicleDetails(it)
        } ?: IdentifiablePlaceholder.empty(),
        title = buildTitle(response),
        description = buildPlateView(response),
        icon = InitialsBadgeModel(buildTypeIcon(response).asText(), InitialsBadgeModel.Style.Normal),
        contentDescriptor = ContentDescriptorModel(
            contentDescription = AccessibilityProvider.empty(),
            isVisible = constantOf(true),
            action = VehicleListAction.ShowVehicleOptions(response),
        ),
        isRemovable = response.isDefault,
        enabled = false,
    )

    /**
     * The picker item keeps the full license plate as its value, even when the plate shown in the
     * row is masked.
     */
    private fun buildPresentation(
        response: VehicleResponse,
    ) = PickerScreenModel.PickerItem(
        item = buildItem(response),
        entity = response,
        value = response.licensePlate,
    )

    /**
     * An empty vehicle list yields an empty list of rows.
     */
    fun toItems(): List<PickerScreenModel.PickerItem> {
        return response.vehicles.map { buildPresentation(it) }
    }
}

// The vehicle row's parts under the names this mapper builds it with.

/** A glyph badge as a text of its own. */
private fun RichText.Segment.asText(): RichText = toRichText()

/** The badge styles under the name the mapper reads them by. */
private object InitialsStyles {
    val Normal = InitialsBadgeModel.InitialsBadgeStyle.Normal
}

/**
 * Style lets buildItem write InitialsBadgeModel.Style.Normal, which resolves through
 * InitialsStyles to InitialsBadgeStyle.Normal.
 */
private val InitialsBadgeModel.Companion.Style: InitialsStyles get() = InitialsStyles

/**
 * The vehicle row: the plate line as its subtitle, the type badge as its initials, the options button as its button.
 * The row has no slot for [isRemovable].
 */
@Suppress("UNUSED_PARAMETER")
private fun InitialsListItem(
    id: IdentifiablePlaceholder,
    title: RichText,
    description: RichText?,
    icon: InitialsBadgeModel,
    contentDescriptor: ContentDescriptorModel,
    isRemovable: Boolean,
    enabled: Boolean,
) = InitialsListItem(id = id, title = title, subtitle = description, initials = icon, button = contentDescriptor, enabled = enabled)

/** The options button: described by [contentDescription], shown and enabled while [isVisible] holds true, [action] its id. */
private fun ContentDescriptorModel(contentDescription: AccessibilityProvider, isVisible: StateHolder<Boolean>, action: Placeholder) =
    ContentDescriptorModel(contentDescriptor = contentDescription, isEnabled = isVisible, id = action)

/** The title with the default vehicle's mark after it, [delimiter] between. */
private fun RichText.append(value: RichText, delimiter: String): RichText = appendRichText(value, delimiter)
