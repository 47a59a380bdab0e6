package pl.dorlelor.square.app.screen.proposals.deposits.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.feature.deposit.presentation.create.field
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
            } ?: Spacer(modifier = Modifier.height(padding.spacing.headerGap))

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

/** The options' first radio: the renewable choice, listed first in the model. */
private val DepositCreateForm.RenewableOptionsModel.firstOption: pl.dorlelor.square.app.widget.ToggleItem
    get() = isRenewableCheckbox

/** The options' second radio: the not-renewable choice. */
private val DepositCreateForm.RenewableOptionsModel.secondOption: pl.dorlelor.square.app.widget.ToggleItem
    get() = isNotRenewableCheckbox

@Composable
private fun RadioGroup(groups: SelectFieldWithHeader) = RadioGroup(model = groups)

@Composable
private fun DropdownPicker(widget: pl.dorlelor.square.app.widget.PickerWidget) = DropdownPicker(model = widget)

/** The card's header row: its text, in the list header's style, with nothing beside it (ListHeader's defaults). */
@Composable
private fun HeaderContent(text: pl.dorlelor.square.app.widget.RichText) = HeaderContent(
    imageSource = null,
    textStyle = pl.dorlelor.square.ui.AppTheme.typography.listHeader,
    text = text,
    favourite = null,
    branding = null,
    enabled = true,
    tooltip = null,
    action = null,
    onClick = null,
)

/** The bordered item's text and its border colour, both given by its icon style. */
private val BorderedTextItem.text: pl.dorlelor.square.app.widget.RichText
    get() = borderedText.text

private val BorderedTextItem.borderColor: pl.dorlelor.square.app.widget.IconStyle
    get() = borderedText

/** The infotip drawn from its style, which holds both the [message] (its text) and the colour. */
@Composable
private fun Infotip(
    @Suppress("UNUSED_PARAMETER") message: pl.dorlelor.square.app.widget.RichText,
    color: pl.dorlelor.square.app.widget.IconStyle,
) = Infotip(borderedText = color)
