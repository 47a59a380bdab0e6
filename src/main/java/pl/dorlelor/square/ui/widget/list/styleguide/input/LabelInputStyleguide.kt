package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.AppText
import pl.dorlelor.square.ui.TextLineHeights
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.view.input.InputLabel
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Loading placeholder: two text lines on the left, a short shimmer at the end.
@Composable
fun labelInputLoading() {
    // The horizontal margin equals the end padding the loaded widget uses, so the trailing shimmer
    // sits where the trailing text will appear.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = appTheme().paddings.small, horizontal = appTheme().margins.m),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Shimmer(Modifier.height(TextLineHeights.title).width(120.dp))
            Shimmer(Modifier.height(TextLineHeights.body).width(100.dp))
        }
        // The weighted spacer takes all free width, pushing the last shimmer to the row's end.
        Spacer(Modifier.weight(1.0f))
        Shimmer(Modifier.height(TextLineHeights.body).width(28.dp))
    }
}

@Composable
fun TextInputItem.Widget() {
    // The item's label is passed as end content, so it shares the input's row.
    InputLabel(
        input,
        Modifier.padding(end = appTheme().margins.m),
        endContent = {
            AppText(label)
        }
    )
}

/** The input with [trailing] at the end of its field (the icon input's button), as [InputLabel] lays it out. */
@Composable
fun TextInput(input: TextInputModel, trailing: @Composable () -> Unit) = InputLabel(input, endContent = trailing)
