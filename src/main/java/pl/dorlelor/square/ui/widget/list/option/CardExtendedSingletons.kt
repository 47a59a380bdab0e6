/*
 * Supplies three reassignable composable lambdas for an extended card option. Two of them each
 * render IconShimmer. The third draws a local image resource as an icon on a white, rounded
 * surface sized to iconCardSize. Each lambda is its own @JvmField var with a getter that returns
 * its current value, so replacing one leaves the others as they were.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.iconOf
import pl.dorlelor.square.ui.view.icon.AppIcon

object CardExtendedSingletons {
    @JvmField
    var lambda1: @Composable () -> Unit = {
        IconShimmer()
    }

    fun getLambda1(): @Composable () -> Unit {
        return lambda1
    }

    @JvmField
    var lambda2: @Composable () -> Unit = {
        IconShimmer()
    }

    fun getLambda2(): @Composable () -> Unit {
        return lambda2
    }

    /**
     * The required modifiers hold the surface at iconCardSize whatever the parent allows. The
     * inner Box and AppIcon both fill it, so the icon gets the whole surface area, and
     * localRes.res picks the icon through iconOf.
     */
    @JvmField
    var lambda3: @Composable (ImageSource.Local) -> Unit = { localRes ->
        Surface(
            modifier = Modifier.requiredWidth(iconCardSize.width).requiredHeight(iconCardSize.height),
            shape = RoundedCornerShape(CornerRadius.regular),
            color = Color.White,
        ) {
            Box(Modifier.fillMaxSize()) {
                AppIcon(Modifier.fillMaxSize(), iconOf(localRes.res))
            }
        }
    }

    fun getLambda3(): @Composable (ImageSource.Local) -> Unit {
        return lambda3
    }
}
