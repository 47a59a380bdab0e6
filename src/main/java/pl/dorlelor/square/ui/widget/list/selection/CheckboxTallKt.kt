/*
 * Wraps CheckboxShort with extra-small top and small bottom spacing; the caller's modifier runs
 * before this padding, and both sit inside CheckboxShort's screen padding.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.getPadding

@Composable
fun CheckboxTall(
    modifier: Modifier = Modifier,
    model: ToggleItem,
) {
    CheckboxShort(
        modifier = modifier
            .padding(
                top = getPadding().spacing.extraSmall,
                bottom = getPadding().spacing.small
            ),
        checkbox = model
    )
}
