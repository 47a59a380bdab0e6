package pl.dorlelor.square.app.screen.parking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionImageLoading as ShowLoading

internal object ParkingScreenLambda8 : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1122768046,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-8.<anonymous> (ParkingScreen.kt:208)"
                )
            }
            LoadingContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }
}

/**
 * The loading content: a column with the vertical padding, holding the placeholders.
 */
@Composable
private fun LoadingContent() {
    // The spacers below start from plain Modifier, so only the column itself gets the
    // vertical padding.
    val modifier = Modifier
    Column(modifier.padding(vertical = getPadding().spacing().verticalPadding())) {
        // Placeholders are emitted top to bottom in this order: carousel, gap, header, option,
        // gap, option. Each gap height is read from the current spacing.
        MenuCarouselLoading()
        Spacer(modifier.height(getPadding().spacing().spacerHeight()))
        ListHeaderLoading()
        ShowLoading()
        Spacer(modifier.height(getPadding().spacing().spacerHeight()))
        ShowLoading()
    }
}

/**
 * The lowered call form: runs the composable with this lambda's composer, the way a compiled
 * composable lambda is invoked. The flags name the callee's argument slots, so the wrapping
 * lambda gets none (0) and the callee compares its arguments itself.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@JvmName("LoadingContentLowered")
private fun LoadingContent(composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { LoadingContent() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
