/*
 * Works like BlikListSkeletonLambda without the section card and the gap after it: five item cards
 * between an outer gap at each end.
 */
package pl.dorlelor.square.ui.screen.blik

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding

@Composable
internal fun ColumnScope.BlikPlainListSkeletonLambda() {
    Spacer(Modifier.height(getPadding().spacing.outerGap))
    repeat(5) {
        itemSkeletonLoading()
    }
    Spacer(Modifier.height(getPadding().spacing.outerGap))
}
