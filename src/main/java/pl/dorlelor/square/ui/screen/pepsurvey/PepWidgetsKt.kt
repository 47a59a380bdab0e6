/*
 * Two composables for the pepsurvey screen. One draws a text row model through StyledRow inside a
 * Box that adds the base vertical padding above and below. The other observes a nullable text
 * input model and draws a form field followed by a left-starting separator.
 */
package pl.dorlelor.square.ui.screen.pepsurvey

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow

@Composable
fun PepDescriptionRow(
    model: AbstractTextRow,
) {
    Box(
        modifier = Modifier
            .padding(vertical = getPadding().vertical.base),
    ) {
        model.StyledRow()
    }
}

@Composable
fun PepObservableTextInput(
    observableModel: StateHolder<TextInputModel?>,
) {
    val model by observableModel.collectAsState()
    // When the holder has no model, nothing is drawn, not even the separator, so the field and its
    // divider appear and disappear together.
    model?.let {
        FormTextInput(it)
        Separators.StartingLeft()
    }
}
