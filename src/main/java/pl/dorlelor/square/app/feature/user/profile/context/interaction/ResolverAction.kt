/*
 * Lists the fixed set of profile-context actions: argument-free singletons plus SelectContext.
 */
package pl.dorlelor.square.app.feature.user.profile.context.interaction

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.user.profile.domain.Context

sealed class ResolverAction: ActionItem {

    object Confirm : ResolverAction()
    object Close: ResolverAction()
    object Reload : ResolverAction()
    object SelectFavourite : ResolverAction()
    object ScanRequested : ResolverAction()

    object Cancel: ResolverAction()

    object Ignored: ResolverAction()
    /**
     * Data-class equality on context is what the resolvers' clickId comparisons rely on.
     */
    data class SelectContext(val context: Context) : ResolverAction()
}
