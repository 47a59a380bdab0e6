/*
 * Draws a money box card: a title and subtitle, then one expandable row per related card. Opening
 * a row shows a saving switch, and turning that switch on shows a slider of amount options.
 * Whether a row is open is held locally by list position. The switch and slider values come from
 * each card item's own state through collectAsMutableState. Each change is written to that local
 * state first and then reported to the caller along with the card object.
 */
package pl.dorlelor.square.ui.widget.moneybox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.account.presentation.AccountWidget
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.switch_.switchControl
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.option.listOptionCardExtended
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium

/**
 * The two callbacks receive the item's card object as the first argument. enableChange gets the
 * new switch state, and positionSelectedListener gets the chosen option object rather than its
 * index.
 */
@Composable
fun MoneyBox(
    model: AccountWidget.MoneyBoxModel,
    enableChange: (Any, Boolean) -> Unit,
    positionSelectedListener: (Any, Any) -> Unit
) {
    ComponentCard {
        Column {
            ListHeader(model.title)
            ListRowDescriptionMedium(model.subtitle)
            // Adds a small vertical gap between the header text and the first card row.
            Spacer(modifier = Modifier.height(getPadding().vertical.small))

            // Open state is remembered by index, not by card id. If the list is reordered, a row's
            // open or closed state stays with its position rather than following its card.
            model.relatedCards.forEachIndexed { index, item ->
                val selectedItem = remember(index) { mutableStateOf(item.isInitiallyExpanded) }
                // The switch reads this state, and its callback writes to it. Because of this, the
                // toggle shows at once, before or without any round trip through enableChange.
                val savingMode = item.switchModel.checked.collectAsMutableState()
                val optionIndex = item.currentlySelectedOptionIndex.collectAsMutableState()

                Card(
                    item = item.cardInfo,
                    checked = selectedItem
                )

                // The switch and slider exist only while this row is open, and they animate in and
                // out with it.
                AnimatedVisibility(visible = selectedItem.value) {
                    Column {
                        // Keyed by card so the switcher keeps its identity per card
                        key(item.card.id) {
                            moneySafeSwitcher(
                                item.savingLabel,
                                savingMode.value,
                                modifier = Modifier.padding(bottom = getPadding().vertical.medium),
                                item.switchModel.testTag
                            ) { switchState ->
                                savingMode.value = switchState
                                // Called after the local write, so the caller is told of a change
                                // the UI already shows.
                                enableChange(item.card, switchState)
                            }
                        }

                        // Nested inside the row's visibility, so the slider needs both an open row
                        // and saving mode on.
                        AnimatedVisibility(visible = savingMode.value) {
                            key(item.card.id) {
                                moneySafeSlider(
                                    item.selectAmountLabel,
                                    modifier = Modifier.padding(bottom = getPadding().vertical.medium),
                                    item.options,
                                    optionIndex.value
                                ) {
                                    // The slider's index must be a valid position in options.
                                    // Otherwise the lookup on the next line fails.
                                    optionIndex.value = it
                                    positionSelectedListener(item.card, item.options[it])
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}

@Composable
private fun Card(item: StatusImageListItem, checked: MutableState<Boolean>) {
    // The chevron points up while open and down while closed. Each click flips the shared state
    // that also drives the expansion above.
    listOptionCardExtended(
        model = item,
        optionAlignment = if (checked.value) OptionAlignment.Up else OptionAlignment.Down,
        onClick = { checked.value = !checked.value }
    )
}


@Composable
fun moneySafeSwitcher(
    text: TextValue,
    checked: Boolean,
    modifier: Modifier = Modifier,
    testTag: String,
    onCheckedChange: (Boolean) -> Unit
) {
    // Screen-edge horizontal padding is applied first, and the caller's modifier, such as the
    // bottom padding above, is chained after it.
    Row(
        modifier = Modifier
            .padding(horizontal = getPadding().horizontal.screen)
            .then(modifier)
    ) {
        // Weight 1 lets the label take all the leftover width, which pushes the switch to the
        // row's end.
        SegmentedText(
            text,
            modifier = Modifier.weight(1f),
            style = AppTheme2.typography.body
        )
        switchControl(
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            modifier = Modifier.withSemanticsTag(testTag)
        )
    }
}

@Composable
fun moneySafeSlider(
    text: TextValue,
    modifier: Modifier = Modifier,
    options: List<AccountWidget.MoneyBoxModel.CardItem.Option>,
    selectedIndex: Int,
    positionSelectedListener: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = getPadding().horizontal.screen)
            .then(modifier)
    ) {
        SegmentedText(
            text = text,
            style = AppTheme2.typography.body
        )
        // Each stop shows its selectedLabel only at selectedIndex and its unselectedLabel
        // elsewhere. For example, with three options and index 1, the middle stop shows its
        // selected label and the two outer stops show their unselected ones.
        Slider(
            options.mapIndexed { index, it ->
                val title = if (index == selectedIndex) it.selectedLabel else it.unselectedLabel
                // The option's test tag is attached to the label actually shown, so a stop keeps
                // its tag whether or not it is selected.
                SliderItem(title.withTestTag(it.testTag))
            }, modifier = Modifier.padding(
                vertical = getPadding().vertical.medium
            ), index = selectedIndex,
            positionSelectedListener
        )
    }
}

/** A card option's row with its chevron turned by [optionAlignment] (up while open), a click toggling it. */
@Composable
private fun listOptionCardExtended(model: StatusImageListItem, optionAlignment: OptionAlignment, onClick: () -> Unit) =
    listOptionCardExtended(model = model, alignment = optionAlignment, onClickListener = onClick)

/** A text value drawn as its segmented text. */
@Composable
private fun SegmentedText(text: TextValue, modifier: Modifier = Modifier, style: pl.dorlelor.square.ui.SegmentedTextStyle) =
    SegmentedText(text.segmentedText, modifier = modifier, style = style)

/** A slider stop: its label ([MoneyboxValueDto], what [MoneyBoxSlider] draws at each stop). */
private typealias SliderItem = MoneyboxValueDto

/** The money box slider ([MoneyBoxSlider]) under the name the safe's slider calls it by. */
@Composable
private fun Slider(values: List<MoneyboxValueDto>, modifier: Modifier, index: Int, positionSelectedListener: (Int) -> Unit) =
    MoneyBoxSlider(values, modifier, index, positionSelectedListener)
