/*
 * Holds shared composable lambdas for text inputs: a loading placeholder and a preview that builds
 * a labelled input and draws it.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.app.widget.createTextInput
import pl.dorlelor.square.ui.TextLineHeights
import pl.dorlelor.square.ui.nav.PreviewBox
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object TextInputSingletons {
    // Two shimmer lines standing in for the input while it loads.
    val loadingContent: @Composable () -> Unit = {
        Column {
            // Same sizes as the left column of labelInputLoading.
            Shimmer(Modifier.height(TextLineHeights.title).width(120.dp))
            Shimmer(Modifier.height(TextLineHeights.body).width(100.dp))
        }
    }

    /**
     * Widget here is the public TextInputItem extension, since the package's other Widget
     * extensions are private to their files.
     */
    val previewContent: @Composable PreviewBox.() -> Unit = {
        createTextInput(label = "label".toText()).Widget()
    }
}
