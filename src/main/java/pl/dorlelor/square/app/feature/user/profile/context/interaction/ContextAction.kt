package pl.dorlelor.square.app.feature.user.profile.context.interaction

import pl.dorlelor.square.app.feature.user.profile.domain.Context

/** The current-context and the favourite-profile resolvers under the presenter's names. */
typealias ContextInteraction = ConfirmContextResolver
typealias DetailInteraction = FavouriteContextResolver

/**
 * The actions the context list puts on its rows and buttons, as the interactions the presenter
 * handles: scanning a login QR code, switching to favourite selection, picking a context, and the
 * two that hide the screen and return to the start (logout, and clearing the cached data, which
 * also reloads the stored settings).
 */
object ContextAction {
    val ScanQrCode = ResolverAction.ScanRequested
    val SelectionMode = ResolverAction.SelectFavourite
    fun Select(context: Context) = ResolverAction.SelectContext(context)
    val Logout = ResolverAction.Close
    val ClearCache = ResolverAction.Reload
}
