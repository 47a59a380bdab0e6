package pl.dorlelor.square.app.common.util.text

interface TextStyles {
    val labelStyle: TextReplacer
    val colorScheme: TextTransform
    val valueStyle: TextReplacer

    /**
     * The label and value styles are both the TextReplacer companion, so swapping their getters
     * has no effect.
     */
    object DefaultStyles : TextStyles {
        override val labelStyle: TextReplacer.Companion = TextReplacer.Companion
        override val colorScheme: TextTransform.Companion = TextTransform.Companion
        override val valueStyle: TextReplacer.Companion = TextReplacer.Companion
    }

    companion object {
        @JvmField
        val DEFAULT: DefaultStyles = DefaultStyles
    }
}
