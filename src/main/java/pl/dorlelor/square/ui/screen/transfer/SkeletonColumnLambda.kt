package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * Places four ScreenComponent blocks: picker, content, section, then shimmer, each reusing the
 * shared lambda instance.
 */
@Composable
internal fun ColumnScope.SkeletonColumnLambda() {
    ScreenComponent(content = PhoneTransferFormComposables.pickerLambda)
    ScreenComponent(content = PhoneTransferFormComposables.contentLambda)
    ScreenComponent(content = PhoneTransferFormComposables.sectionLambda)
    ScreenComponent(content = PhoneTransferFormComposables.shimmerLambda)
}
