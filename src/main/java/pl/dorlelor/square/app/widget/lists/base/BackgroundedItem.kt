/*
 * Wraps a list row with an optional background badge and overlay badge, taking its spacing from
 * the wrapped foreground row. Each badge pairs a Placeholder id and image with a POSITIVE or
 * WARNING indicator.
 */
package pl.dorlelor.square.app.widget.lists.base

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder

class BackgroundedItem(
    val foregroundItem: StateProvider,
    val background: BadgeContent?,
    val backgroundOverlay: BadgeContent?
) : StateProvider {

    /**
     * Read from foregroundItem on every access, so the wrapper always matches the row it wraps.
     */
    override val spacing: ListItemSpacing
        get() = foregroundItem.spacing

    class BadgeContent(
        val id: Placeholder,
        val image: ImageSource,
        val backgroundIndicator: IndicatorType
    ) {
        enum class IndicatorType {
            POSITIVE,
            WARNING
        }
    }

    companion object {
        /** A badge under the names the highways vehicle list passes: the click, the icon and the indicator. */
        fun BadgeContent(entity: Placeholder, icon: ImageSource, type: BadgeContent.IndicatorType): BadgeContent =
            BadgeContent(id = entity, image = icon, backgroundIndicator = type)
    }
}
