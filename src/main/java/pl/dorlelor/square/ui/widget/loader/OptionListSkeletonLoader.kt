package pl.dorlelor.square.ui.widget.loader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderStatusLoading
import pl.dorlelor.square.ui.widget.list.option.ListElementButtonLoading
import pl.dorlelor.square.ui.widget.list.row.renderCaptionAmountLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionDescriptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

/**
 * The placeholder of a card's option list, as the deposit cards draw it (DepositSectionsSingletons'
 * lambda-5 and lambda-4). With [listOnly], a plain header and nine rows; without, a product's
 * status header and amount, four rows, a button and a closing option.
 */
@Composable
fun OptionListSkeletonLoader(listOnly: Boolean) = Column {
    if (listOnly) {
        Spacer(Modifier.height(padding.spacing.sectionGap))
        ListHeaderLoading()
        Spacer(Modifier.height(padding.spacing.sectionGap))
        Separators.StartingLeft()
        repeat(9) { showLoadingRow() }
    } else {
        ListHeaderStatusLoading()
        renderCaptionAmountLoading(false)
        repeat(4) { showLoadingRow() }
        Spacer(Modifier.height(padding.spacing.sectionGap))
        ListElementButtonLoading()
        Separators.StartingLeft()
        ListOptionDescriptionDescriptionLoading()
    }
}
