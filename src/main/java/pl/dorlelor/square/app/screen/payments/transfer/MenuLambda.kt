package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading

/**
 * Loading placeholder of the transfer screen's menu: a gap, then the menu carousel skeleton.
 */
internal val MenuLambda: @Composable () -> Unit = {
    Spacer(Modifier.height(getPadding().spacing().gap()))
    MenuCarouselLoading()
}
