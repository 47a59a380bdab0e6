package pl.dorlelor.square.app.screen.document

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading

/**
 * Second skeleton section card: two headers, three caption rows (the last one marked true) and a
 * closing header, each followed by an item gap.
 */
internal val SectionCardLambda3: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.height(getPadding().spacing.itemGap))
    ListHeaders.ListHeaderLoading()
    Spacer(Modifier.height(getPadding().spacing.itemGap))
    ListHeaders.ListHeaderLoading()
    Spacer(Modifier.height(getPadding().spacing.itemGap))
    ListRowCaptionLoading(false)
    Spacer(Modifier.height(getPadding().spacing.itemGap))
    ListRowCaptionLoading(false)
    Spacer(Modifier.height(getPadding().spacing.itemGap))
    ListRowCaptionLoading(true)
    Spacer(Modifier.height(getPadding().spacing.itemGap))
    ListHeaders.ListHeaderLoading()
    Spacer(Modifier.height(getPadding().spacing.itemGap))
}
