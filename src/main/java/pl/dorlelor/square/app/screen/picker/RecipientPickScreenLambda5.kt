/*
 * Column content for the recipient picker loading state. After a section gap it shows a search
 * input placeholder, then two sections with the same layout. Each section is a list header
 * placeholder and a separator, followed by three option placeholders. Each option sits between
 * itemGap spacers and is followed by its own separator.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

/* compiled from: RecipientPickScreen.kt */
internal val RecipientPickScreenLambda5: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.height(getPadding().vertical.sectionGap))
    SearchInputLoading()
    Spacer(Modifier.height(getPadding().vertical.sectionGap))
    ListHeaderLoading()
    Spacer(Modifier.height(getPadding().vertical.itemGap))
    Separators.StartingLeft()
    var index = 0
    while (index < 3) {
        // index goes 0 to 3, so three option rows follow the header, each adding four elements.
        index++
        Spacer(Modifier.height(getPadding().vertical.itemGap))
        ListOptionDescriptionLoading()
        Spacer(Modifier.height(getPadding().vertical.itemGap))
        // Each row closes with its own separator, so the last row of a section ends with one too.
        Separators.StartingLeft()
    }
    Spacer(Modifier.height(getPadding().vertical.sectionGap))
    ListHeaderLoading()
    Spacer(Modifier.height(getPadding().vertical.itemGap))
    Separators.StartingLeft()
    // The second section repeats the first's layout.
    index = 0
    while (index < 3) {
        // Same count as above: three more option rows.
        index++
        Spacer(Modifier.height(getPadding().vertical.itemGap))
        ListOptionDescriptionLoading()
        Spacer(Modifier.height(getPadding().vertical.itemGap))
        Separators.StartingLeft()
    }
}
