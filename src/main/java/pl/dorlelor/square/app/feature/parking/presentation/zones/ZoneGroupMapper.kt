/*
 * Turns parking groups into picker rows, one per named group. Each row's id and entity are the
 * group itself, and its value is the name. Test tags come from the select button's tag, indexed by
 * the row's position among the named groups.
 */
package pl.dorlelor.square.app.feature.parking.presentation.zones

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.toTaggedRichText
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations

internal object ZoneGroupMapper {
    /**
     * The tag is read once, when the object is first used.
     */
    private val colorStyle = Tag.from(Translations.ParkingTranslations.zones().select().testTag)

    private fun buildGroupOption(
        index: Int,
        group: ParkingGroup,
    ): PickerScreenModel.PickerItem {
        // mapGroups filters out null names first, so this requireNotNull holds for every call made
        // from it.
        val name = requireNotNull(group.name)
        val title = name.toRichText()
        return PickerScreenModel.PickerItem(
            item = StatefulListItem(
                id = group,
                icon = null,
                title = title,
                testTag = name.toTaggedRichText(colorStyle.withIndex(index).name).testTag
            ),
            entity = group,
            value = name
        )
    }

    fun mapGroups(
        groups: List<ParkingGroup>,
    ): List<PickerScreenModel.PickerItem> {
        // Indexes are counted after filtering: with groups [A, null, B], B gets index 1, not 2.
        return groups.filter { it.name != null }.mapIndexed { index, group ->
            buildGroupOption(index, group)
        }
    }
}

/** The group's row under the names this mapper passes: no icon (and no value), the title's tagged text as its test tag. */
private fun StatefulListItem(id: IdentifiablePlaceholder, icon: Nothing?, title: RichText, testTag: String) =
    StatefulListItem(id = id, value = icon, title = title, testTag = testTag)
