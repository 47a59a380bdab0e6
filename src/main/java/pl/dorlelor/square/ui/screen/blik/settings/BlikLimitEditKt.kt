/*
 * Renders the limit-edit screen from an EditLayout, plus a skeleton to show while that screen
 * loads. BlikLimitEdit puts the sections list in a scrollable area and the confirm and cancel
 * buttons in a bottom section. Every tap, on a list item or a button, passes its Placeholder
 * action to the one onClick callback, so the caller decides what each action does.
 */
package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.limits.edit.EditLayout
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonText
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

@Composable
fun BlikLimitEdit(
    model: EditLayout,
    onClick: (Placeholder) -> Unit,
) {
    ScreenWithBottomSectionScrollable(content = { Content(model, onClick) }, bottomSection = { BottomButtons(model, onClick) })
}

@Composable
fun BlikLimitEditLoading() {
    // The content and bottom parts come from shared values in BlikLimitEditSingletons, so this
    // call builds no lambdas of its own.
    screenWithBottomSectionSkeleton(
        content = BlikLimitEditSingletons.columnComposable,
        bottomContent = BlikLimitEditSingletons.cardComposable,
    )
}

@Composable
private fun BottomButtons(
    model: EditLayout,
    onClick: (Placeholder) -> Unit,
) {
    ScreenComponent {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each button forwards only its own action from model.buttons, so confirm and cancel
            // differ only in which Placeholder reaches onClick.
            PrimaryFullWidthButton(
                text = model.buttons.confirm.text,
                onClick = { onClick(model.buttons.confirm.action) },
            )

            Spacer(Modifier.height(getPadding().spacing.small))

            secondaryFullWidthButtonText(
                text = model.buttons.cancel.text,
                onClick = { onClick(model.buttons.cancel.action) },
            )

            Spacer(Modifier.height(getPadding().spacing.large))
        }
    }
}

@Composable
private fun Content(
    model: EditLayout,
    onClick: (Placeholder) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(getPadding().spacing.large))

        // List items get the same onClick as the buttons, so their actions reach the caller by the
        // same path.
        StyleguideList(items = model.sections.items, onClick = onClick)

        Spacer(Modifier.height(getPadding().spacing.large))
    }
}
