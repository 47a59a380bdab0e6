/*
 * Draws an option list item only through the shared sub-component renderer, and supplies a loading
 * placeholder for labels.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.dropdown

import androidx.compose.runtime.Composable

import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun OptionListItem.LabelsWidget() {
    renderSubComponent()
}

@Composable
fun LabelsLoading() {
    // The empty body leaves only the container's own loading display.
    ScreenComponentLoading {
    }
}
