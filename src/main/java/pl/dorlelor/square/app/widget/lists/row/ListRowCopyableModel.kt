/*
 * Builds a keyed list entry that pairs a badge icon, tagged for accessibility as the test tag plus
 * ".copy", with a multi-title description row. Spacing comes from ContentStateListDefaults.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * testTag defaults to the description's own tag; if that is null and no testTag is passed,
 * construction throws IllegalArgumentException.
 */
class ListRowCopyableModel(
    accessoryId: Placeholder = Placeholder.create(),
    description: MultiTitleRow,
    testTag: String = description.testTag ?: throw IllegalArgumentException("testTag is missing"),
) : ListEntry.KeyedEntry(
    AwesomeIconModel(
        accessoryId,
        awesomeIcon = RichText.Segment.Badge.fromCode("f0c5"),
        contentDescriptor = AccessibilityProvider.withTestTag("$testTag.copy"),
    ),
    description
), ContentStateList {
    /**
     * A getter, so the defaults are looked up on every read rather than stored.
     */
    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)
}
