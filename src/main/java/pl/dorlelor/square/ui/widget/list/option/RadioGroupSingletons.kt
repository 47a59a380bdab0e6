package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.nav.RenderContext

object RadioGroupSingletons {

    /**
     * Takes an Int and renders nothing.
     */
    val noContent: @Composable (Int) -> Unit = { _ -> }

    val sample: @Composable RenderContext.() -> Unit = {
        fun createItem(repeat: Int): RichText {
            // joinToString uses its default ", " separator, so repeat = 3 gives "lorem, lorem,
            // lorem".
            return createPlainText(
                IntRange(1, repeat).joinToString { "lorem" }
            )
        }

        val label = createPlainText("Caption")
        val endAlignment = EndAlignment.TextEnd
        val helper = ClickableMessageModel(
            message = createPlainText("Text"),
            link = createPlainText("Message"),
        )

        val items = (1..3).mapIndexed { index, value ->
            when (index) {
                // mapIndexed pairs index 0..2 with value 1..3, so this branch is only the third
                // item, value 3.
                2 -> {
                    // Value 3 is odd, so toggled is false.
                    ToggleItem(toggled = value.mod(2) == 0, text = createItem(repeat = 40))
                }

                else -> {
                    // Used for values 1 and 2; instant holds true only for value 2.
                    ToggleItem(
                        text = createPlainText(
                            IntRange(1, 10).joinToString { "lorem" } + " $value"
                        ),
                        instant = stateHolderOf(value.mod(2) == 0),
                        actionMessage = ClickableMessageModel(
                            message = createPlainText(""),
                            link = createPlainText("se"),
                        )
                    )
                }
            }
        }

        radioGroup(
            label = label,
            endAlignment = endAlignment,
            helper = helper,
            toggles = items,
        )
    }
}

// The sample's options and tooltips in the form it builds them; each hands on to the declaration under its own names.

/** A tooltip whose [message] is its title and whose [link] is its text. */
private fun ClickableMessageModel(message: RichText, link: RichText) = ClickableMessageModel(title = message, message = link)

/** An option with its [toggled] state fixed. */
private fun ToggleItem(toggled: Boolean, text: RichText) = ToggleItem(isChecked = toggled, text = text)

/** An option checked by [instant], with [actionMessage] as its tooltip. */
private fun ToggleItem(text: RichText, instant: StateHolder<Boolean>, actionMessage: ClickableMessageModel) =
    ToggleItem(text = text, action = actionMessage, isChecked = instant)
