/*
 * Renders a list row with an initials badge, labels, an optional link button and, when the item
 * carries an input, an inline phone-number editor beneath the labels. The public extension
 * collects the item's input and error flows, tints the row when an error is present and hands the
 * editor to the private Widget. That Widget feeds the field's focus into a
 * ConfirmableInputBehaviour, so the shared cancel/apply bar drives cancel and submit. Enabled
 * state and error come from flows on the input model, and the row recomposes as they change.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.app.widget.lists.input.InputWithActions
import pl.dorlelor.square.app.widget.lists.option.LabelsInitialsListItem
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.TextIconButton
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.input.EditText
import pl.dorlelor.square.ui.view.text.TextFormat
import pl.dorlelor.square.ui.widget.bar.button.cancelApplyStateLocal
import pl.dorlelor.square.ui.widget.confirmableinput.ConfirmableInputBehaviour
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.InitialsBox
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

/**
 * Draws the item's initials centred in an InitialsBox whose look follows the initials type.
 */
@Composable
private fun Initials(
    item: LabelsInitialsListItem
) {
    InitialsBox(type = item.initials.type) {
        SegmentedText(
            text = item.initials.initials,
            modifier = Modifier.align(Alignment.Center),
            style = AppTheme.typography.body
        )
    }
}

/**
 * Lays out the inline editor: a phone field, its trailing text and an edit button in one row, with
 * the error text, if any, beneath them. It must run where cancelApplyStateLocal is provided,
 * because its current value is read for the confirmable behaviour.
 */
@Composable
private fun Widget(
    input: InputWithActions
) {
    val focusRequester = remember { FocusRequester() }
    val isEnabled by input.input.isEnabled.collectAsState()
    val cancelApplyButtons = cancelApplyStateLocal.current
    val focusManager = LocalFocusManager.current
    // Kept locally and used only to pick the text colour: primary while focused, tertiary
    // otherwise.
    var isFocused by remember { mutableStateOf(false) }
    // Request focus shortly after the input becomes enabled
    LaunchedEffect(key1 = isEnabled) {
        // The effect restarts each time isEnabled changes, so turning the field off cancels a
        // pending delayed request and focus is asked for only while the field is still enabled.
        if (isEnabled) {
            delay(100L)
            focusRequester.requestFocus()
        }
    }
    // The behaviour is rebuilt only when the input instance changes, so the bar state and focus
    // manager captured here stay those read when this input first composed.
    val confirmable = remember(input) {
        object : ConfirmableInputBehaviour(cancelApplyButtons, focusManager) {
            /**
             * The lambdas read the button at call time, so they follow later changes to the cancel
             * and submit buttons; cancel is the bar's cancel and submit its apply.
             */
            override fun cancelLabel(): () -> TextAction = { input.cancelButton.textButton }
            override fun applyLabel(): () -> TextAction = { input.submitButton.textButton }
            /**
             * Applying from the bar forwards straight to the submit button's click.
             */
            override fun onApply() = input.submitButton.onClick()
            /**
             * Asked when the bar's cancel is pressed: fires the cancel click and always lets the
             * cancel close the bar.
             */
            override fun isEditable(): Boolean = true.also { input.cancelButton.onClick() }
        }
    }

    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val textColor = if (isFocused) {
                AppTheme.colors.primary
            } else {
                AppTheme.colors.text.tertiary
            }
            // The width follows the content's minimum intrinsic width, with a 10dp floor for an
            // empty field. A focus change both recolours the text and passes the new state to the
            // confirmable behaviour through setActive.
            EditText(
                modifier = Modifier.defaultMinSize(minWidth = 10.dp).width(IntrinsicSize.Min),
                onFocusChanged = {
                    isFocused = it
                    confirmable.setActive(it)
                },
                model = input.input,
                focusRequester = focusRequester,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
                keyboardActions = KeyboardActions.Default,
                maxLines = MaxLinesOption.SINGLE_WRAPPED,
                formatText = TextFormat.simpleFormat(AppTheme.typography.body, color = textColor),
                enabled = isEnabled,
            )

            // Placed right after the digits with a small start gap, always in the tertiary text
            // colour.
            SegmentedText(
                text = input.trailingText,
                modifier = Modifier.padding(start = dimens.spacing.smaller),
                style = AppTheme.typography.bodyTextStyle.copy(color = AppTheme.colors.text.tertiary)
            )

            // Uses the edit button's label and fires its click; unlike the field, it takes no
            // enabled flag.
            TextIconButton(
                icon = AppIcons.Edit,
                text = input.editButton.textButton.text,
                onClick = { input.editButton.onClick() }
            )
        }

        // A null error or one with blank text renders nothing; otherwise the message wraps with no
        // line limit and a small spacer follows it.
        input.input.error.collectAsState().value?.let { error ->
            if (error.text.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .padding(end = dimens.screen.horizontalPadding)
                ) {
                    SegmentedText(
                        text = error,
                        maxLines = MaxLinesOption.UNLIMITED,
                        style = AppTheme.typography.small
                    )
                }
                Spacer(modifier = Modifier.height(dimens.spacing.smaller))
            }
        }
    }
}

/**
 * Clicks on the link button are reported through onClick with that button's action, while taps on
 * the row itself do nothing.
 */
@Composable
fun LabelsInitialsListItem.Widget(onClick: (WidgetAction) -> Unit) {
    // The input flow must hold an InputWithActions or null: null hides the editor, and the cast
    // fails on any other type.
    val input = this.input.collectAsState().value as InputWithActions?
    val error = input?.input?.error?.collectAsState()?.value

    // Any non-null error tints the whole row, including one whose blank text shows no message
    // below.
    Box(modifier = error?.let { Modifier.background(AppTheme.colors.background().error) } ?: Modifier) {
        val topPadding = dimens.spacing.medium
        // With an input present the bottom padding is 7dp; with none it falls back to
        // dimens.spacing.medium, the same value as the top.
        val shortTextSpacing = if (input != null) 7.dp else null

        ListOption(
            alignment = OptionAlignment.None,
            padding = PaddingValues(
                start = dimens.screen.horizontalPadding,
                top = topPadding,
                end = dimens.screen.horizontalPadding,
                bottom = shortTextSpacing ?: dimens.spacing.medium,
            ),
            onClick = {},
        ) {
            Row {
                // this@Widget names the list item receiver, because the content lambdas bring
                // their own receivers.
                Initials(this@Widget)
                Spacer(modifier = Modifier.size(dimens.spacing.small))
                Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                    Row {
                        // weight(1f) gives the labels the free width, which pushes the optional
                        // button to the end.
                        labels.renderSubComponent(
                            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                        )
                        Spacer(modifier = Modifier.width(dimens.spacing.small))
                        button?.let { textAction ->
                            ButtonLink(
                                model = textAction,
                                alignment = Alignment.CenterEnd,
                                onClickListener = { onClick(textAction.action) },
                            )
                        }
                    }

                    input?.let {
                        // This call resolves to the private Widget overload that takes
                        // InputWithActions, not to this extension.
                        Widget(
                            input = it,
                        )
                    }
                }
            }
        }
    }
}
