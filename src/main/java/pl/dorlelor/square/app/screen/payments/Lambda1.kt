package pl.dorlelor.square.app.screen.payments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading

/**
 * Skeleton of the payments screen header: a large gap, then the menu carousel skeleton.
 */
internal val Lambda1: @Composable () -> Unit = {
    Spacer(Modifier.height(getPadding().sizes.large))
    MenuCarouselLoading()
}
