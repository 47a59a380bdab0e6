/*
 * Lays out the header section card's loading state as a column: an item gap, a loading list
 * header, a separator, another item gap, a loading list option and a closing separator.
 * BlikReceiptShareComposables.sectionCardHeader points at this content.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionDescriptionDescriptionLoading

internal object SectionCardHeaderLambda {
    val content: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().vertical().item()))
        ListHeaders.ListHeaderLoading()
        Separators.StartingLeft()
        Spacer(Modifier.height(getPadding().vertical().item()))
        ListOptionDescriptionDescriptionLoading()
        Separators.StartingLeft()
    }
}
