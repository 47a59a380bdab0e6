/*
 * Shows a loading placeholder for a one-line selection row: a medium-length OneRowText title with
 * largePadding above and below.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.widget.list.row.OneRowText
import pl.dorlelor.square.ui.widget.list.row.TitleEnum

@Composable
fun SelectionOneRowTextLoading() {
    OneRowText(
        modifier = Modifier.padding(vertical = dimens.spacing.largePadding),
        titleLength = TitleEnum.MEDIUM
    )
}
