/*
 * Draws the activation step in which the user accepts documents, as one full-size scrollable
 * column. A ScreenComponent with no padding wraps a column that holds, in order, a centred title,
 * the description text, the accept widget and the list of documents. Spacers of medium and default
 * size set the vertical gaps. Clicks on list items are passed to onClickListener as a Placeholder,
 * while the accept widget gets no listener here.
 */
package pl.dorlelor.square.app.screen.activation.documents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.login.centeredSegmentedText
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText
import pl.dorlelor.square.ui.widget.list.styleguide.selection.Widget

@Composable
fun AcceptActivationDocumentsForm(
    stepModel: ActivationStep.AcceptDocumentsStep,
    onClickListener: (Placeholder) -> Unit,
) = TooltipScrollableColumn(modifier = Modifier.fillMaxSize()) {
    // Both paddings are zero, so the rows span the full width and the Spacers alone set the
    // vertical rhythm.
    ScreenComponent(horizontalPadding = 0.dp, verticalPadding = 0.dp) {
        Column {
            Spacer(modifier = Modifier.height(getPadding().spacings.medium))
            centeredSegmentedText(
                message = stepModel.stepTitle,
                style = AppTheme.typography.title,
            )
            Spacer(modifier = Modifier.height(getPadding().spacings.default))
            ListRowCenterUnlimitedText(text = stepModel.description.description)
            Spacer(modifier = Modifier.height(getPadding().spacings.medium))
            // The accept widget is drawn without a click callback, so its handling depends on the
            // widget itself and not on onClickListener.
            stepModel.accept.Widget()
            ListItems(
                items = stepModel.documents,
                onClickListener = onClickListener
            )
        }
    }
}
