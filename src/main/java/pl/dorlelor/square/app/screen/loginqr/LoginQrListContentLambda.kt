package pl.dorlelor.square.app.screen.loginqr

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading

object LoginQrListContentLambda {
    /** The loading card's body: the details block's header and three rows as placeholders, in one column. */
    val content: @Composable () -> Unit = {
        Column {
            // The order is one sectionGap-sized spacer, then the header placeholder, then three
            // gap-then-row pairs, then a closing gap, so five gaps in all.
            Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
            ListHeaders.ListHeaderLoading()
            repeat(3) {
                Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
                ListRowDescriptionBoldLoading()
            }
            Spacer(Modifier.requiredHeight(getPadding().spacing.sectionGap))
        }
    }
}
