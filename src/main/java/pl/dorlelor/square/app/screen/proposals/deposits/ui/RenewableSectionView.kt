package pl.dorlelor.square.app.screen.proposals.deposits.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.screen.proposals.deposits.InfotipSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.ui.focusOnError
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.HeaderContent
import pl.dorlelor.square.ui.widget.list.infotip.Infotip
import pl.dorlelor.square.ui.widget.list.selection.RadioGroup
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

@Suppress("FunctionName")
@Composable
fun DepositCreateRenewableSection(
    model: DepositCreateForm,
    onInfotipButtonClick: (BorderedTextItem) -> Unit,
) {
    // Error focus is keyed to renewableOptions.field, so an error on that field targets this card.
    ComponentCard(
        modifier = Modifier.focusOnError(model.renewableOptions.field),
    ) {
        Column {
            HeaderContent(model.renewableHeader)

            val wrongRelation = model.wrongAccountRelationInfotip.collectAsState().value
            // Infotip returns Unit, so the Spacer is drawn only when no wrong-relation infotip is
            // set. Either way, a gap follows the header.
            wrongRelation?.run {
                Infotip(
                    message = text,
                    color = borderColor,
                )
            } ?: Spacer(modifier = Modifier.height(padding.spacing.B))

            RadioGroup(
                groups = SelectFieldWithHeader(
                    listOf(model.renewableOptions.firstOption, model.renewableOptions.secondOption),
                ),
            )

            // The separator and picker appear together, only while returnProduct holds a value.
            // Collecting state here recomposes the section when it changes.
            model.returnProduct.collectAsState().value?.run {
                Separators.StartingLeft()
                DropdownPicker(widget = this)
            }

            model.returnCurrencyInfotip.collectAsState().value?.run {
                InfotipSection(this, onInfotipButtonClick)
            }
        }
    }
}

/** The renewal card under the name the deposit screen calls it by; an infotip click hands on its button's action. */
@Composable
internal fun RenewableSectionView(model: DepositCreateForm, onInfotipClick: (Placeholder) -> Unit) =
    DepositCreateRenewableSection(model, onInfotipButtonClick = { item -> item.textButton?.let { onInfotipClick(it.action) } })
