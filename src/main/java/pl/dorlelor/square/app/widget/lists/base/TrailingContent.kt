package pl.dorlelor.square.app.widget.lists.base

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder

/** What a swiped row shows behind it, under the names the phone blacklist builds it by: [BackgroundedItem]'s badge. */
object TrailingContent {
    object BadgeContent {
        operator fun invoke(action: Placeholder, icon: ImageSource, indicatorType: BackgroundedItem.BadgeContent.IndicatorType) =
            BackgroundedItem.BadgeContent(id = action, image = icon, backgroundIndicator = indicatorType)

        object IndicatorType {
            val WARNING = BackgroundedItem.BadgeContent.IndicatorType.WARNING
        }
    }
}
