/*
 * Holds four composable lambdas in reassignable properties of a singleton object, each drawing a
 * fixed piece of shortcut-card UI with no parameters and no shared state. The first and second
 * build layouts sized by ShortcutDimens.shortcutSize and getTileWidth(). The third and fourth only
 * call ShortcutCardLoading and ShortcutCardFlexibleWidthLoading. Because the properties are var, a
 * caller can swap any lambda at runtime.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.util.textNodeOf
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutDimens
import pl.dorlelor.square.ui.widget.shourtcut.getTileWidth

object ShortcutCardSingletons {
    /**
     * The required modifiers fix the height and width regardless of the parent's constraints. The
     * padding comes after them, so it shrinks the area left for ShortcutCardLoadingContent rather
     * than the outer box.
     */
    var `lambda-1`: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .requiredHeight(ShortcutDimens.shortcutSize)
                    .requiredWidth(getTileWidth())
                    .padding(getPadding().card.inner),
        ) {
            ShortcutCardLoadingContent()
        }
    }

    /**
     * The Column has no modifier, so it sizes itself to fit the three stacked cards.
     */
    var `lambda-2`: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
        ) {
            // The three cards share the same size, title and subtitle and differ only by icon.
            ShortcutCard(
                modifier =
                    Modifier
                        .requiredHeight(ShortcutDimens.shortcutSize)
                        .requiredWidth(getTileWidth()),
                title = textNodeOf("Lorem ipsum dolor sit amet"),
                subtitle = textNodeOf("Button"),
                icon = ModelHolder(ImageSource.IconImage(Icon.FeatureIcon.GOOGLE_PAY_S)),
            )
            ShortcutCard(
                modifier =
                    Modifier
                        .requiredHeight(ShortcutDimens.shortcutSize)
                        .requiredWidth(getTileWidth()),
                title = textNodeOf("Lorem ipsum dolor sit amet"),
                subtitle = textNodeOf("Button"),
                icon = ModelHolder(ImageSource.IconImage(Icon.ServiceIcon.ADD_RECEIPT)),
            )
            ShortcutCard(
                modifier =
                    Modifier
                        .requiredHeight(ShortcutDimens.shortcutSize)
                        .requiredWidth(getTileWidth()),
                title = textNodeOf("Lorem ipsum dolor sit amet"),
                subtitle = textNodeOf("Button"),
                icon = ModelHolder(ImageSource.IconImage(Icon.FeatureIcon.BLIK_S)),
            )
        }
    }

    /**
     * Passes no modifier, so any sizing comes from ShortcutCardLoading itself.
     */
    var `lambda-3`: @Composable () -> Unit = {
        ShortcutCardLoading()
    }

    var `lambda-4`: @Composable () -> Unit = {
        ShortcutCardFlexibleWidthLoading()
    }
}
