/*
 * Turns a profile Context into a selection control and rich-text labels for a profile context
 * list. Both selection methods build the same read-only radio button, which is selected when the
 * context's hash equals the current context's hash. The item label and the subtitle are the plain
 * full name, unless the context is flagged favourite. In that case they are built as a segment
 * group of the name, a spacer and a colour-wrapped badge. The empty-state text is a translation
 * chosen by whether the profile is the current one.
 */
package pl.dorlelor.square.app.feature.user.profile.context.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.SelectionControl
import pl.dorlelor.square.lib.translations.Translations

object DefaultContextMapper : ProfileContextItemMapper {

    override fun mapCurrentSelection(
        currentContext: Context,
        context: Context,
        testTag: String
    ): SelectionControl = SelectionControl.RadioButtonSelection(
        FlowFactory.createReadOnlyValue(hasSameProfile(context, currentContext)),
        testTag
    )

    override fun createEmptyState(currentProfile: Boolean): RichText = if (currentProfile) {
        Translations.Profile.contexts().emptyState().currentProfile()
    } else {
        Translations.Profile.contexts().emptyState().otherProfile()
    }

    override fun createContextItem(
        context: Context,
        testTag: String,
        currentProfile: Boolean
    ): RichText = if (!currentProfile || context.favourite != true) {
        TextNodeFactory.createPlainText(context.fullName, testTag)
    } else {
        // Name followed by a badge marking a favourite context
        val segments = buildList<RichText.Segment> {
            add(RichText.Segment.Plain(text = context.fullName))
            add(RichText.Segment.Plain(text = "    "))
            add(RichText.Segment.TextColor.wrap(RichText.Segment.Badge.fromCode("f004")))
        }
        // The composed text is tagged "no-tag", so testTag is used only by the plain-text branch.
        RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Group(segments),
            "no-tag"
        )
    }

    override fun mapFavouriteSelection(
        currentContext: Context,
        context: Context,
        testTag: String
    ): SelectionControl = SelectionControl.RadioButtonSelection(
        FlowFactory.createReadOnlyValue(hasSameProfile(context, currentContext)),
        testTag
    )

    override fun createSubtitle(
        context: Context,
        testTag: String
    ): RichText = if (context.favourite != true) {
        TextNodeFactory.createPlainText(context.fullName, testTag)
    } else {
        // Name followed by a badge marking a favourite context
        val segments = buildList<RichText.Segment> {
            add(RichText.Segment.Plain(text = context.fullName))
            add(RichText.Segment.Plain(text = "    "))
            add(RichText.Segment.TextColor.wrap(RichText.Segment.Badge.fromCode("f004")))
        }
        // Here testTag is passed through withChild instead of the constructor.
        RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Group(segments),
            "no-tag"
        ).withChild(testTag)
    }

    private fun hasSameProfile(
        context: Context,
        currentContext: Context
    ) = context.hash == currentContext.hash

}
