/*
 * Turns a parking group's zones into picker rows in sortedZones order. Each row shows the zone
 * name, the payment hours as its description, and a select button whose tap action is
 * PickerState.ZoneSelected with that zone. The row's id and entity are the zone, and its value is
 * the name. The private wrappers at the end map the names buildZoneOption uses onto the widget
 * constructors.
 */
package pl.dorlelor.square.app.feature.parking.presentation.zones

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.time.formatHourMinute
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.toTaggedRichText
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerState
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.LinkTitleDescriptionOption
import pl.dorlelor.square.lib.translations.Translations

internal object ZoneMapper {
    /**
     * This is the same tag ZoneGroupMapper uses, indexed by the zone's position, so the Nth zone's
     * test tag is built from withIndex(N).
     */
    private val colorStyle = Tag.from(Translations.ParkingTranslations.zones().select().testTag)

    private fun buildZoneOption(
        index: Int,
        zone: ParkingGroup.Zone,
    ): PickerScreenModel.PickerItem {
        return PickerScreenModel.PickerItem(
            item = LinkTitleDescriptionOption(
                id = zone,
                title = if (zone.isGeolocated == true) buildList<RichText.Segment> {
                    add(RichText.Segment.Badge.fromCode("f601"))
                    add(RichText.Segment.Plain("\u00A0"))
                    // The list always holds three segments here, so the Combined branch is the one
                    // taken.
                    add(RichText.Segment.Plain(zone.name))
                }.let { segments ->
                    // A single segment is used as is, several are combined
                    RichText(
                        if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
                        "no-tag"
                    )
                } else zone.name.toRichText(),
                description = Translations.ParkingTranslations.zones().paymentHours(
                    start = zone.startTime.formatHourMinute(),
                    end = zone.endTime.formatHourMinute()
                ),
                action = TextAction(
                    label = Translations.ParkingTranslations.zones().select(),
                    tapAction = PickerState.ZoneSelected(zone)
                ),
                testTag = zone.name.toTaggedRichText(colorStyle.withIndex(index).name).testTag
            ),
            entity = zone,
            value = zone.name
        )
    }

    /**
     * An empty sortedZones gives an empty list, and the indexes follow the sorted order.
     */
    fun mapZones(group: ParkingGroup): List<PickerScreenModel.PickerItem> {
        return group.sortedZones.mapIndexed { index, zone ->
            buildZoneOption(index, zone)
        }
    }
}

/** The zone's row under the names this mapper passes: its "select" button as action. */
private fun LinkTitleDescriptionOption(
    id: IdentifiablePlaceholder,
    title: RichText,
    description: RichText,
    action: TextAction,
    testTag: String,
) = LinkTitleDescriptionOption(id = id, title = title, description = description, linkButton = action, testTag = testTag)

/** The button under the names this mapper passes: its text as label, the picker's result as tapAction. */
private fun TextAction(label: RichText, tapAction: Placeholder) = TextAction(text = label, action = tapAction)
