/*
 * Draws the deposit form's new-funds card from a FundsModel, rendering its parts in a fixed order
 * inside one card column: header, then three tooltip rows, a styled info row, and after a
 * separator the further-info widget.
 */
package pl.dorlelor.square.app.screen.proposals.deposits.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget

@Composable
internal fun NewFundsSection(model: DepositCreateForm.FundsModel) {
    ComponentCard {
        Column {
            model.header.Widget()

            model.amount.tooltipWidget()

            // The row gap is placed before each row that follows a tooltip row, and not after the
            // header, so the amount row sits directly under it.
            Spacer(modifier = Modifier.height(padding.spacing.rowGap))
            model.fundsOnDay.tooltipWidget()

            Spacer(modifier = Modifier.height(padding.spacing.rowGap))
            model.fundsTimeUpdate.tooltipWidget()

            Spacer(modifier = Modifier.height(padding.spacing.rowGap))
            model.newFundsInfo.StyledRow()

            // The separator divides the styled info row from the accordion-package widget below
            // it.
            Separators.StartingLeft()
            model.moreFundsInfo.widget()
        }
    }
}

/** The funds card under the name the deposit screen calls it by. */
@Composable
internal fun NewFundsSectionView(model: DepositCreateForm.FundsModel) = NewFundsSection(model)
