package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.row.ListRowBox

/**
 * Loading placeholder of an option with initials: the shared initials shimmer, no click handling.
 */
@Composable
fun ListOptionInitialsSkeleton() {
    ListRowBox(content = OptionSingletons.shimmerOptionContent)
}

/**
 * Loading placeholder of a plain option: its text line and the trailing chevron, no click handling.
 */
@Composable
fun ListOptionSkeleton() {
    ListOption(alignment = OptionAlignment.None, onClick = null) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                Shimmer(Modifier.width(150.dp).height(Dimensions.textLineHeight))
            }
            Shimmer(Modifier.size(18.dp))
        }
    }
}
