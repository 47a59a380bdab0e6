/*
 * Holds the complaints screen's Compose lambdas as object properties, so each is created once and
 * every caller gets the same instance. renderLambda and loadingLambda forward to the screen and to
 * its loading composable. The skeleton lambdas nest inside one another: fullColumnSkeletonLambda
 * wraps bottomLambda in a ScreenComponent, and bottomLambda places skeletonLambda in a
 * ScreenComponentPlaceholder beneath a row of two shortcut card placeholders.
 */
package pl.dorlelor.square.app.screen.vas.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsView
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentPlaceholder
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.carousel.shortcut.ShortcutCardLoading

/** Composable lambdas shared by the VAS complaints screen and its loading skeleton. */
internal object VasComplaintsScreenLambdas {
    /**
     * Runs with a RenderContext receiver in scope and passes the view straight to
     * VasComplaintsScreen.
     */
    val renderLambda: @Composable RenderContext.(VasComplaintsView) -> Unit = { view ->
        VasComplaintsScreen(view)
    }

    val loadingLambda: @Composable () -> Unit = {
        VasComplaintsScreenLoading()
    }

    /**
     * The column has a fixed height of 180 dp and is inset from the start edge; its shimmers (80
     * by 16 dp, then 280 by 90 dp) fill 106 dp plus two small gaps, and the rest stays empty.
     */
    val skeletonLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .padding(start = getPadding().inset.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(getPadding().spacing.small))
            Shimmer(
                modifier = Modifier.width(80.dp).height(16.dp),
            )
            Spacer(Modifier.height(getPadding().spacing.small))
            Shimmer(
                modifier = Modifier.width(280.dp).height(90.dp),
            )
        }
    }

    /**
     * skeletonLambda is read when this lambda runs, not when it is built.
     */
    val bottomLambda: @Composable BoxScope.() -> Unit = {
        Column {
            Row {
                ShortcutCardLoading()
                // size sets both width and height; inside a Row, the width is what separates the
                // two cards.
                Spacer(Modifier.size(getPadding().spacing.medium))
                ShortcutCardLoading()
            }
            ScreenComponentPlaceholder(
                modifier = Modifier.padding(vertical = getPadding().inset.medium),
                content = skeletonLambda
            )
        }
    }

    /**
     * bottomLambda is read only when this lambda runs.
     */
    val fullColumnSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(
            content = bottomLambda
        )
    }
}
