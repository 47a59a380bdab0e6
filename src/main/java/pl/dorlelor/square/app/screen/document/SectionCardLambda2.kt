package pl.dorlelor.square.app.screen.document

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaders

/**
 * First skeleton section card: a header with text between two item gaps.
 */
internal val SectionCardLambda2: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.height(getPadding().spacing.itemGap))
    ListHeaders.ListHeaderWithTextLoading()
    Spacer(Modifier.height(getPadding().spacing.itemGap))
}
