/*
 * Holds one card row's caption, status tag, up to two descriptions and an optional action, each
 * copied with its text tagged from testTag plus a fixed suffix so tests can find every part; with
 * testTag "card" the caption is tagged "card.caption".
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.Keyed

class CardItem2(
    val id: Placeholder = Placeholder.empty,
    name: RichText,
    status: Tag,
    description: RichText?,
    description2: RichText? = null,
    action: TextAction? = null,
    testTag: String = "",
    override val key: String? = null,
) : Keyed {
    val caption = name.withTestTag(testTag + ".caption")

    /**
     * This reads the constructor parameter and rebuilds the same Tag subtype with its text tagged
     * testTag + ".title"; the when has no else, so any new Tag subtype must get its own branch
     * here.
     */
    val status = when (status) {
        is Tag.ButtonTag.Enabled -> Tag.ButtonTag.Enabled(status.statusTitle(testTag))
        is Tag.ButtonTag.Disabled -> Tag.ButtonTag.Disabled(status.statusTitle(testTag))
        is Tag.TitleTag -> Tag.TitleTag(status.statusTitle(testTag))
        is Tag.DistanceTag -> Tag.DistanceTag(status.statusTitle(testTag))
        is Tag.ErrorTag -> Tag.ErrorTag(status.statusTitle(testTag))
    }

    val description = description?.withTestTag(testTag + ".description")
    val description2 = description2?.withTestTag(testTag + ".description2")

    /**
     * Only the text is retagged, as testTag + ".action"; id, enabled flag and the click handler
     * are passed through unchanged.
     */
    val actionButton = action?.let {
        TextAction(
            text = it.text.withTestTag(testTag + ".action"),
            id = it.id,
            isEnabled = it.isEnabled,
            action = it.action,
        )
    }

    private fun Tag.statusTitle(prefix: String) =
        text.withTestTag(prefix + ".title")
}
