/*
 * Draws a quantity picker: a centred caption, a single-line numeric field between minus and plus
 * buttons, then a section gap and a horizontal divider. The field and both buttons read and write
 * the same selector snapshot, so typed text and button steps change one shared value. Typed text
 * goes through the selector's value style before it is stored. Button steps go through
 * increaseQuantity and decreaseQuantity, which clamp the result and store a new TextValue. Focus
 * changes on the field are passed on to the selector.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.widget.QuantitySelectorModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.view.input.textValue

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun QuantitySelectorModel.Widget() {
    // May be null, in which case the Done action hides nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Null means increaseQuantity applies no upper cap.
    val maxQuantity = this.maxQuantity
    // Parsed on every recomposition, and text that is not a whole number counts as 0. The button
    // lambdas capture this value, so a click steps from the quantity read at the last
    // recomposition.
    val currentValue = selector.snapshot.observeAsState().value.segmentedText.plainText.toIntOrNull() ?: 0
    Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Width is the input width plus two button widths. The field's two spacing margins come
        // out of the input's share, so the field ends up narrower than inputWidth.
        ConstraintLayout(
            modifier = Modifier
                .width(TicketDimens.inputWidth + (TicketDimens.buttonSize * 2))
                .wrapContentHeight()
        ) {
            val (minusRef, plusRef, titleRef, inputRef) = createRefs()
            val spacing = currentTheme().sizes.itemSpacing

            // Linked to both parent edges with fillToConstraints, the caption spans the full
            // picker width, so its centred text sits over the field.
            SegmentedText(
                modifier = Modifier.constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                },
                text = caption,
                textAlign = TextAlign.Center,
                style = AppTheme.textStyles.titleStyle,
            )

            // Each edit is formatted by the selector's value style and then stored. On
            // recomposition the field shows the stored, formatted text.
            BasicTextField(
                value = selector.snapshot.observeAsState().value.segmentedText.plainText,
                onValueChange = { inputText ->
                    val textValue = selector.valueStyle.format(inputText)
                    selector.snapshot.update(textValue)
                },
                modifier = Modifier
                    .constrainAs(inputRef) {
                        // The field fills the gap between the two buttons, less one spacing margin
                        // on each side, and sits directly under the caption.
                        start.linkTo(minusRef.end, margin = spacing)
                        end.linkTo(plusRef.start, margin = spacing)
                        top.linkTo(titleRef.bottom)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                    .onFocusChanged {
                        // Gaining focus calls selector.focus and losing it calls selector.blur, so
                        // the selector follows the field's focus.
                        if (it.isFocused) {
                            selector.focus()
                        } else {
                            selector.blur()
                        }
                    },
                textStyle = AppTheme.textStyles.input.normal.copy(textAlign = TextAlign.Center),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                maxLines = 1,
            )

            // Shares the field's snapshot as its counter. The amount its click supplies is
            // subtracted by decreaseQuantity, and the button is enabled as minusButton.isEnabled
            // says.
            pl.dorlelor.square.ui.widget.ticket.QuantityButton(
                modifier = Modifier
                    .constrainAs(minusRef) {
                        start.linkTo(parent.start)
                        // Linking top and bottom to the field centres the button on the field, not
                        // on the caption.
                        top.linkTo(inputRef.top)
                        bottom.linkTo(inputRef.bottom)
                        height = Dimension.value(TicketDimens.buttonSize)
                        width = Dimension.value(TicketDimens.buttonSize)
                    },
                enabled = minusButton.isEnabled.observeAsState().value,
                onClickListener = { quantity -> decreaseQuantity(this@Widget, currentValue, quantity) },
                text = minusButton.text,
                textSize = TicketDimens.buttonSize,
                counter = selector.snapshot
            )

            // Mirrors the minus button at the parent's end. Its clicks add the supplied amount
            // through increaseQuantity, and it is enabled as plusButton.isEnabled says.
            pl.dorlelor.square.ui.widget.ticket.QuantityButton(
                modifier = Modifier
                    .constrainAs(plusRef) {
                        end.linkTo(parent.end)
                        top.linkTo(inputRef.top)
                        bottom.linkTo(inputRef.bottom)
                        height = Dimension.value(TicketDimens.buttonSize)
                        width = Dimension.value(TicketDimens.buttonSize)
                    },
                enabled = plusButton.isEnabled.observeAsState().value,
                onClickListener = { quantity -> increaseQuantity(this@Widget, maxQuantity, currentValue, quantity) },
                text = plusButton.text,
                textSize = TicketDimens.buttonSize,
                counter = selector.snapshot
            )
        }
        Spacer(Modifier.height(currentTheme().sizes.sectionSpacing))
        Dividers.Horizontal()
    }
}

// Caps the result at maxQuantity when one is set.
private fun increaseQuantity(
    model: QuantitySelectorModel,
    maxQuantity: Int?,
    currentValue: Int,
    quantity: Int,
) {
    // Reaching the cap exactly also takes this branch. With max 10, current 7 and quantity 3, the
    // sum 10 writes "10". With current 8 and quantity 5, the sum 13 is cut to "10". With no max, 8
    // plus 5 writes "13".
    if (maxQuantity != null && (currentValue + quantity) >= maxQuantity) {
        model.selector.snapshot.update(
            TextValue(maxQuantity.toString().toTextNode())
        )
    } else {
        model.selector.snapshot.update(
            TextValue(
                (currentValue + quantity).toString().toTextNode()
            )
        )
    }
}

// Never goes below 1.
private fun decreaseQuantity(
    model: QuantitySelectorModel,
    currentValue: Int,
    quantity: Int,
) {
    // Only the snapshot is needed here, because decreasing has no upper cap to check.
    val snapshot = model.selector.snapshot
    val newValue = currentValue - quantity
    // Any result of 1 or less stores "1". Current 3 minus 5 gives -2, which stores "1". Unparsed
    // text counts as 0, so 0 minus 1 also stores "1". Current 6 minus 2 stores "4".
    if (newValue <= 1) {
        snapshot.update(
            TextValue("1".toTextNode())
        )
    } else {
        snapshot.update(
            TextValue(newValue.toString().toTextNode())
        )
    }
}

/** The typed quantity with its cursor. */
private val TextInputModel.snapshot: StateHolder<TextValue> get() = textValue()
