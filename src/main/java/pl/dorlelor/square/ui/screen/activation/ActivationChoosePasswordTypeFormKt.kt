/*
 * Renders the password-type step of activation as a centred heading, the step's description and
 * the list of password types. Only the entries of passwordTypes that are StateProvider instances
 * are passed to the list, so any other entries are dropped without notice.
 */
package pl.dorlelor.square.ui.screen.activation

import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText

@Composable
fun ActivationChoosePasswordTypeForm(
    stepModel: ActivationStep.PasswordTypeStep,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to the outer column, while the inner spacers build fresh
    // Modifiers so it is not applied twice.
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.Companion.height(getPadding().vertical.large))
        // Only the heading gets ScreenComponent's container treatment; the description row and the
        // list sit outside it.
        ScreenComponent {
            SegmentedText(text = stepModel.stepTitle, textAlign = TextAlign.Center, style = AppTheme.typography.heading)
        }
        Spacer(modifier = Modifier.Companion.height(getPadding().vertical.regular))
        ListRowCenterUnlimitedText(text = stepModel.description.description)
        Spacer(modifier = Modifier.Companion.height(getPadding().vertical.regular))
        // Item clicks are ignored on this step
        ListItems(items = stepModel.passwordTypes.filterIsInstance<StateProvider>(), onClickListener = {})
    }
}
