package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.runtime.Composable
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
    val lambda1: @Composable (Int) -> Unit = { _ -> }

    val lambda2: @Composable RenderContext.() -> Unit = {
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
