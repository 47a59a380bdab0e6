/*
 * Lays out three ListRowCaptionLoading rows between two spacers sized by the theme's section gap;
 * SectionCard receives this column through lambda2.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading

internal object PaymentBasketDetailScreenLambda2 {
    // Placeholder rows of the section card shown while loading
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun Content(data: ColumnScope) {
        // Both spacers read the same sectionGap value, so the space above and below the rows stays
        // equal.
        Spacer(Modifier.height(getPadding().spacing().sectionGap()))
        ListRowCaptionLoading(false)
        ListRowCaptionLoading(false)
        ListRowCaptionLoading(false)
        Spacer(Modifier.height(getPadding().spacing().sectionGap()))
    }
}
