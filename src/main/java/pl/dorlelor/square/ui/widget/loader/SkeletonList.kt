package pl.dorlelor.square.ui.widget.loader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionThinLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

/**
 * A card of placeholder rows, as the BLIK transaction screen shows while it loads (the same content
 * as BlikTransactionSingletons' lambda3 and lambda2): space12 at the top and bottom of the card,
 * space8 between rows.
 */
@Composable
fun SkeletonList() = Column {
    Spacer(modifier = Modifier.size(appTheme().padding.space8))
    SectionCard {
        Spacer(modifier = Modifier.size(appTheme().padding.space12))
        ListRowDescriptionThinLoading()
        Spacer(modifier = Modifier.size(appTheme().padding.space8))
        showLoadingRow()
        Spacer(modifier = Modifier.size(appTheme().padding.space8))
        ListRowDescriptionThinLoading()
        Spacer(modifier = Modifier.size(appTheme().padding.space8))
        ListRowDescriptionBoldLoading()
        Spacer(modifier = Modifier.size(appTheme().padding.space8))
        ListRowDescriptionThinLoading()
        Spacer(modifier = Modifier.size(appTheme().padding.space8))
        ListRowDescriptionThinLoading()
        Spacer(modifier = Modifier.size(appTheme().padding.space12))
    }
    Spacer(modifier = Modifier.size(appTheme().padding.space8))
}

/**
 * The placeholder of a bottom button (BlikTransactionSingletons' lambda4).
 */
@Composable
fun SkeletonButtons() = Column {
    FullWidthButtonLoading()
    Spacer(modifier = Modifier.size(appTheme().padding.space12))
}
