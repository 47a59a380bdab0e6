/*
 * Defines the one action that the error dialog's close button carries.
 */
package pl.dorlelor.square.app.feature.banner.details.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class BannerDetailsAction : ActionItem {

    object DismissAction : BannerDetailsAction()
}
