/*
 * Lays out a scrollable screen with a fixed bottom section, and fills both parts from the same
 * EditScreenModel through one shared click callback. The body shows the section items that are
 * StateProvider, with a large gap above and below. The bottom section shows each button item with
 * a small gap under it. A click in either part hands its Placeholder to the caller unchanged.
 */
package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.settings.edit.EditScreenModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

@Composable
fun blikSettingsEdit(
    model: EditScreenModel,
    onItemClick: (Placeholder) -> Unit,
) = ScreenWithBottomSectionScrollable(
    content = {
        Content(model, onItemClick)
    },
    bottomSection = {
        BottomButtons(model, onItemClick)
    },
)

@Composable
private fun Content(
    model: EditScreenModel,
    onClick: (Placeholder) -> Unit,
) = Column {
    Spacer(Modifier.height(getPadding().values.contentBig))
    // Section items that are not StateProvider are dropped and never drawn, so three items of
    // which one is not a StateProvider produce two rows.
    StyleguideList(
        items = model.sections.items.filterIsInstance<StateProvider>(),
        onClick = onClick,
    )
    Spacer(Modifier.height(getPadding().values.contentBig))
}

@Composable
private fun BottomButtons(
    model: EditScreenModel,
    onClick: (Placeholder) -> Unit,
) = Column {
    model.buttons.items.forEach {
        Column {
            ListItem(
                item = it,
                onClick = onClick,
            )
            // The spacer follows every button, including the last, so the final button also keeps
            // a small gap beneath it.
            Spacer(Modifier.height(getPadding().values.contentSmall))
        }
    }
}
