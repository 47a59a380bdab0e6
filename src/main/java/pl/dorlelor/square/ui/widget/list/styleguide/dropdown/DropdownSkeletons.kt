package pl.dorlelor.square.ui.widget.list.styleguide.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.list.row.ListRowBox

/**
 * Loading placeholder of a dropdown row: the shared two-line shimmer with its square, no click handling.
 */
@Composable
fun ListDropdownSkeleton() {
    ListRowBox {
        Box { DropdownComposables.contentLambda(this) }
    }
}
