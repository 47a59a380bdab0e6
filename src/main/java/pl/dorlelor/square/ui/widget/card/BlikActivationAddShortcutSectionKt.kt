/*
 * Shows the BLIK activation form's section as a styleguide list. Only items that are StateProvider
 * instances are passed, and clicks go straight to onClick.
 */
package pl.dorlelor.square.ui.widget.card

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

@Composable
internal fun BlikActivationAddShortcutSection(model: BlikActivationFormPresenter, onClick: (Any?) -> Unit) {
    // Nothing is drawn while formSection is null.
    model.formSection?.let {
        StyleguideList(
            it.items.filterIsInstance<StateProvider>(),
            onClick = onClick
        )
    }
}
