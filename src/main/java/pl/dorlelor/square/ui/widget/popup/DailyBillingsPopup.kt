package pl.dorlelor.square.ui.widget.popup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.StatementPeriodsScreen
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.widget.list.row.ListRowDescription

/**
 * The statement periods dialog: its title, one row per period (a tap hands the period to
 * onPeriodClick) and the back button, which runs onBack.
 */
@Composable
internal fun DailyBillingsPopup(
    model: StatementPeriodsScreen,
    onBack: () -> Unit,
    onPeriodClick: (Any) -> Unit,
) {
    ComponentCard(modifier = Modifier.fillMaxWidth()) {
        Column {
            PopupTitleRow(model = model, onPositiveClick = onBack)
            model.periodList.forEach { period ->
                ListRowDescription(period.text, AppTheme.typography.bodyMedium, Modifier.debounceClickable { onPeriodClick(period) })
            }
            PopupButtons(model = model, onNegativeClick = null, onPositiveClick = onBack)
        }
    }
}
