/*
 * Holds composable lambdas as object properties, so each preview is one shared instance. The link
 * previews use fixed plain text and no-op click listeners, and one of them nests the other inside
 * AppThemeContent, where the icon variant sits on a dark card background. The loading preview
 * draws a small square shimmer next to a wide one.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.AppThemeContent
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.darkBottomSheetCardBackground
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Composable lambdas shared by the text button previews and placeholders.
internal object ListTextButtonSingletons {
    /**
     * textButtonPreview is declared below, but it is read only when this lambda runs, after the
     * object has finished initialising, so the order of declaration does not matter here.
     */
    val previewBox: @Composable RenderContext.() -> Unit = {
        Column(verticalArrangement = Arrangement.Top) {
            ButtonLink(
                text = TextNodeFactory.createPlainText("Hello World!"),
                onClickListener = { },
            )

            ButtonLink(
                text = TextNodeFactory.createPlainText("Hello World!"),
                icon = ModelHolder(ImageSource.FontAwesomeImage.ofCode("f15b")),
                onClickListener = { },
            )

            // Draws the icon variant a second time, now wrapped in AppThemeContent and on the dark
            // background.
            AppThemeContent(content = textButtonPreview)
        }
    }

    val textButtonPreview: @Composable () -> Unit = {
        Box(modifier = Modifier.darkBottomSheetCardBackground()) {
            ButtonLink(
                text = TextNodeFactory.createPlainText("Hello World!"),
                icon = ModelHolder(ImageSource.FontAwesomeImage.ofCode("f15b")),
                onClickListener = { },
            )
        }
    }

    /**
     * A 16 dp square shimmer sits beside a 48 dp tall shimmer that fills the rest of the row, with
     * the small spacing between them.
     */
    val shimmerPreview: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            Shimmer(
                modifier = Modifier
                    .height(16.dp)
                    .width(16.dp)
            )
            Spacer(modifier = Modifier.size(getPadding().spacing.small()))
            Shimmer(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
            )
        }
    }
}
