package pl.dorlelor.square.app.common.util.text

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.readValue
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

/**
 * Default implementation of [TextWriter] used to format text entered
 * into a [TextInputModel], with support for live and final styling.
 *
 * @property model The target text input model to write formatted content into.
 * @property textFormatting Initial formatting configuration.
 */
open class TextFormatter(
    val model: TextInputModel,
    textFormatting: TextStyles,
) : TextWriter {

    private val formattingFlow = MutableStateFlow(textFormatting)

    override val styles: TextStyles
        get() = formattingFlow.value

    init {
        // The model's current text is formatted once at construction, before any input arrives.
        formatText(textFormatting.valueStyle)
    }

    override fun append(text: String) {
        formatText(styles.valueStyle, text)
    }

    override fun clear() {
        formatText(styles.valueStyle)
    }

    override fun finish() {
        // Finishing switches to labelStyle, while editing and clearing use valueStyle.
        formatText(styles.labelStyle)
    }

    private fun formatText(
        textReplacer: TextReplacer,
        text: String = (model.text.readValue() as TextValue).segmentedText.text,
    ) {
        // Only the text is passed, so the replacer's defaults apply and the caret is placed at the
        // end of the text.
        model.text.writeValue(textReplacer.format(text))
    }
}
