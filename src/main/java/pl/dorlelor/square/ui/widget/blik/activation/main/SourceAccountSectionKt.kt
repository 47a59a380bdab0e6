/*
 * Shows the activation form's source-account picker inside a screen component and a card, and
 * forwards item clicks to the caller. It also provides a skeleton to show while loading, which
 * reuses the prebuilt card lambda from SourceAccountSingletons.
 */
package pl.dorlelor.square.ui.widget.blik.activation.main

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.app.widget.ItemModel
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion

@Composable
internal fun BlikActivationSourceAccountSection(
    model: BlikActivationFormPresenter,
    onItemClick: (ItemModel) -> Unit,
) = ScreenComponent(
    content = {
        ComponentCard {
            // The picker reads the presenter's source section and passes each clicked ItemModel
            // straight to onItemClick.
            ProductPickerAccordion(
                model.sourceSection,
                { it: ItemModel -> onItemClick(it) }
            )
        }
    }
)

@Composable
fun BlikActivationSourceAccountSectionLoading() = ScreenComponentLoading {
    Column(content = SourceAccountSingletons.loadingCard)
}
