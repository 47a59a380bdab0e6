package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard

internal object FullColumnSkeletonLambda {
    /**
     * The receipt share's loading column: a section gap, the shimmer card and the header card, then the two screen
     * components (the shared singletons of [BlikReceiptShareComposables]).
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().vertical().section()))
        SectionCard(BlikReceiptShareComposables.sectionCardShimmer)
        SectionCard(BlikReceiptShareComposables.sectionCardHeader)
        ScreenComponent { BlikReceiptShareComposables.screenComponent(this, currentComposer, 0) }
        ScreenComponent { BlikReceiptShareComposables.screenPicker(this, currentComposer, 0) }
    }
}
