/*
 * Renders a full-width row of two equally weighted buttons, cancel as secondary and apply as
 * primary, driven by a CancelApplyButtonsState. The keyboard bar reads that state from a
 * composition local, which is also exposed under two more getters. Each click calls whatever
 * handler the state holds at that moment.
 */
package pl.dorlelor.square.ui.widget.bar.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.PrimaryNormalButton
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.view.withSemanticsTag

// Supplies the state rendered by the keyboard buttons bar.
val cancelApplyStateLocal = compositionLocalOf {
    // This is used when no provider is above the reader, giving empty labels and no-op handlers.
    CancelApplyButtonsState()
}

/** [cancelApplyStateLocal] under the names the account and safe screens read it by. */
val LocalButtonBar get() = cancelApplyStateLocal
val LocalKeyboardButtons get() = cancelApplyStateLocal

@Composable
fun LocalCancelApplyButtons() {
    val buttonsState = cancelApplyStateLocal.current
    CancelApplyButtons(buttonsState)
}

@Composable
fun CancelApplyButtons(
    state: CancelApplyButtonsState = CancelApplyButtonsState().apply {
        // This fallback state has fixed Polish labels; the row below draws both buttons whatever
        // visible holds.
        visible.value = true
        cancelLabel = TextAction(text = createPlainText(text = "Anuluj"))
        applyLabel = TextAction(text = createPlainText(text = "Zatwierdz"))
    },
) {
    Row(
        modifier = Modifier
            .padding(
                start = getPadding().spacing.cardMainActionsHorizontal,
                end = getPadding().spacing.cardMainActionsHorizontal,
                bottom = getPadding().spacing.cardMainActionsBottom,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = getPadding().spacing.cardMainActionsItemSpaceHorizontal,
        ),
    ) {
        // Equal weights split the width left after spacing, so each button gets half of it.
        Box(
            modifier = Modifier
                .weight(weight = 1f),
        ) {
            // The click lambda reads state.onCancel only when tapped, so a handler reassigned
            // after composition still takes effect; apply works the same way.
            SecondaryNormalButton(
                modifier = Modifier.fillMaxWidth(),
                textColor = AppTheme2.colors.content.globalActionOutsiteDefaultPrimary,
                text = state.cancelLabel.text,
                onClick = { state.onCancel() },
            )
        }

        Box(
            modifier = Modifier
                .weight(weight = 1f),
        ) {
            PrimaryNormalButton(
                modifier = Modifier.fillMaxWidth(),
                text = state.applyLabel.text,
                onClick = { state.onApply() },
            )
        }
    }
}

@Composable
fun KeyboardButtonsBar() {
    // The bar is tagged for semantics lookup and painted with the surface color, and its top
    // padding separates the buttons from the content above.
    Box(
        modifier = Modifier
            .withSemanticsTag(tag = "confirmKeyboard")
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme2.colors.surface)
            .padding(top = getPadding().spacing.keyboardBarTop),
    ) {
        // This draws whatever state the nearest cancelApplyStateLocal provider supplies.
        LocalCancelApplyButtons()
    }
}
