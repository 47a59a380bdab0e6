package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.l
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Sizes
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.exchange.AdBannerLoading
import pl.dorlelor.square.ui.widget.exchange.HeaderLoading
import pl.dorlelor.square.ui.widget.exchange.TableLeftRightLoading
import pl.dorlelor.square.ui.widget.picker.PickerSelectLoading

// Loading placeholders used by the order form.
object OrderFormLambdas {

    /**
     * Identical to NotificationFormLambdas.lambda1, so keep the two in step.
     */
    val lambda1: @Composable j.() -> Unit = {
        Shimmer (
            modifier = Modifier.l(Sizes.shimmerHeight).h()
        )
    }

    /**
     * The notification form placeholder plus a picker placeholder, with a screenEdge spacer at the
     * start and at the end so both ends get the same padding.
     */
    val lambda2: @Composable p.() -> Unit = {
        Spacer(modifier = Modifier.i(getPadding().vertical.screenEdge))

        HeaderLoading()

        AdBannerLoading()

        TableLeftRightLoading()

        PickerSelectLoading()

        ScreenComponent (
            content = lambda1
        )

        Spacer(modifier = Modifier.i(getPadding().vertical.screenEdge))
    }
}
