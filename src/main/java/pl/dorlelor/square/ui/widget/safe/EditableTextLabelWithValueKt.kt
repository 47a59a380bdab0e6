/*
 * Shows a funds edit section as one vertically centered row: the section title as segmented label
 * text, then a confirmable input built from the same model and its currency.
 */
package pl.dorlelor.square.ui.widget.safe

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.FoundsEditSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText

@Composable
internal fun EditableTextLabelWithValue(
    model: FoundsEditSection,
    canUserEditInput: Boolean,
    isEnabled: Boolean,
    modifier: Modifier,
    onClick: (Placeholder) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SegmentedText(
            text = model.title,
            style = AppTheme2.typography.label)

        // canUserEditInput is handed over as safeEmpty and isEnabled as enabled; clicks arrive as
        // a Placeholder and go straight to the caller's onClick.
        SafeConfirmableInput(
            safeModel = model,
            onClick = onClick,
            safeEmpty = canUserEditInput,
            enabled = isEnabled,
            currency = model.foundsCurrency
        )
    }
}
