/*
 * Lays out an account amount dropdown entry as a left-aligned column of an optional IBAN, account
 * name and sum, with an error line under them when the error state holds a value. Each text style
 * is passed through transparentIf with the negated enabled flag.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.dropdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.AccountAmount
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState

@Composable
private fun AccountAmount.Widget() {
    Column {
        // A single read of enabled sets the styling of all three value lines together.
        val isEnabled = enabled.collectAsState().value
        // The IBAN is used only for the null check, and the text shown comes from shortIban().
        iban?.let {
            SegmentedText(
                text = shortIban(), textAlign = TextAlign.Left,
                style = AppTheme2.typography.caption.transparentIf(!isEnabled)
            )
        }
        accountName?.let {
            SegmentedText(
                text = it,
                textAlign = TextAlign.Left,
                style = AppTheme2.typography.bodyM.transparentIf(!isEnabled)
            )
        }

        sum?.let {
            SegmentedText(
                text = it,
                textAlign = TextAlign.Left,
                style = AppTheme2.typography.amount.transparentIf(!isEnabled)
            )
        }

        // The label qualifier selects the receiver's error state, because the local being declared
        // has the same name.
        val error = this@Widget.error.collectAsState().value

        error?.let {
            // The spacer is emitted only together with the error text, so an entry without an
            // error has no trailing gap.
            Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
            // The cast throws if the error value is not a RichText.
            SegmentedText(
                text = (error as RichText).withTag(errorTag),
                style = AppTheme2.typography.bodyS
            )
        }
    }
}
