/*
 * Maps contexts for a favourite-marking list, where labels are always the plain full name and no
 * empty-state text is produced. Both selection methods return a heart whose read-only checked
 * state mirrors isFavourite, or null when the context lacks MARK_AS_FAVOURITE. currentContext and
 * currentProfile are never read.
 */
package pl.dorlelor.square.app.feature.user.profile.context.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.SelectionControl

object FavouriteContextMapper : ProfileContextItemMapper {

    /**
     * The heart appears only when the context allows MARK_AS_FAVOURITE, otherwise no control is
     * returned. It is checked when isFavourite is true, with null counting as false.
     */
    override fun mapCurrentSelection(
        currentContext: Context,
        context: Context,
        testTag: String
    ): SelectionControl? = if (context.hasPermission(ActionType.MARK_AS_FAVOURITE)) {
        SelectionControl.HeartButtonSelection(
            FlowFactory.createReadOnlyValue(context.isFavourite == true),
            testTag
        )
    } else null

    /**
     * Null for both values of currentProfile.
     */
    override fun createEmptyState(currentProfile: Boolean): RichText? = null

    override fun createContextItem(
        context: Context,
        testTag: String,
        currentProfile: Boolean
    ): RichText = TextNodeFactory.createPlainText(context.fullName, testTag)

    /**
     * Same rule as mapCurrentSelection, so either entry point gives the same heart or null.
     */
    override fun mapFavouriteSelection(
        currentContext: Context,
        context: Context,
        testTag: String
    ): SelectionControl? = if (context.hasPermission(ActionType.MARK_AS_FAVOURITE)) {
        SelectionControl.HeartButtonSelection(
            FlowFactory.createReadOnlyValue(context.isFavourite == true),
            testTag
        )
    } else null

    /**
     * No favourite badge is added here, even when favourite is true.
     */
    override fun createSubtitle(
        context: Context,
        testTag: String
    ): RichText = TextNodeFactory.createPlainText(context.fullName, testTag)
}
