package pl.dorlelor.square.app.widget.lists.button

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class Button(
    val style: ButtonStyle,
    text: RichText,
    val icon: ClickableMessageModel? = null,
    isEnabled: StateHolder<Boolean> = createReadOnlyValue(true),
    action: Placeholder,
    colors: ListItemSpacing? = null,
) : TextAction(text, action, isEnabled), StateProvider {
    /**
     * A null argument falls back by style: Link gets no inset and every other variant gets the
     * large no-divider spacing, the same rule ButtonGroup uses.
     */
    private val colors = colors ?: if (style.type == ButtonVariant.Link) {
        ListItemSpacing.presetInsetNone()
    } else {
        ListItemSpacing.presetNoDividerLarge()
    }

    override val spacing: ListItemSpacing get() = colors

    /** The button's enabled state, under the name the authorization method chain updates it by. */
    val enabled: StateHolder<Boolean> get() = isEnabled

    /**
     * The same button under the argument names the feature mappers pass: the text as label, title,
     * content, caption, message or data; the action as interaction, event, onClick and the others;
     * the style as buttonStyle; the colors as spacing.
     */
    constructor(
        style: ButtonStyle? = null,
        text: RichText? = null,
        label: RichText? = null,
        title: RichText? = null,
        content: RichText? = null,
        caption: RichText? = null,
        message: RichText? = null,
        data: RichText? = null,
        action: Placeholder? = null,
        interaction: Placeholder? = null,
        event: Placeholder? = null,
        onClick: Placeholder? = null,
        actionItem: Placeholder? = null,
        command: Placeholder? = null,
        click: Placeholder? = null,
        entity: Placeholder? = null,
        navigationAction: Placeholder? = null,
        next: Placeholder? = null,
        messageToSend: Placeholder? = null,
        item: Placeholder? = null,
        buttonStyle: ButtonStyle? = null,
        icon: ClickableMessageModel? = null,
        isEnabled: StateHolder<Boolean> = createReadOnlyValue(true),
        spacing: ListItemSpacing? = null,
    ) : this(
        requireNotNull(style ?: buttonStyle),
        requireNotNull(text ?: label ?: title ?: content ?: caption ?: message ?: data),
        icon,
        isEnabled,
        requireNotNull(
            action ?: interaction ?: event ?: onClick ?: actionItem ?: command ?: click ?: entity
                ?: navigationAction ?: next ?: messageToSend ?: item
        ),
        spacing,
    )

    /**
     * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask marks
     * the arguments left to their defaults (4 the icon, 8 the enabled state, 32 the colors); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        style: ButtonStyle,
        text: RichText,
        icon: ClickableMessageModel?,
        isEnabled: StateHolder<Boolean>?,
        action: Placeholder,
        colors: ListItemSpacing?,
        mask: Int,
        marker: Any?,
    ) : this(
        style,
        text,
        if (mask and 4 != 0) null else icon,
        if (mask and 8 != 0) createReadOnlyValue(true) else requireNotNull(isEnabled),
        action,
        if (mask and 32 != 0) null else colors,
    )

    /**
     * This is not a data class, so equality is by reference. The constructor is private, so styles
     * come only from the factories below.
     */
    class ButtonStyle private constructor(
        val type: ButtonVariant,
        val inverted: Boolean,
        val icon: ImageSource? = null,
    ) {
        /** A link with the icon beside its text (the message details' reply, PDF and file buttons). */
        constructor(icon: Icon) : this(ButtonVariant.Link, inverted = false, icon = icon.icon)

        /** Primary and secondary buttons span the row; links keep their own width. */
        val isFullWidth: Boolean
            get() = type != ButtonVariant.Link

        companion object {
            private val PRIMARY = ButtonStyle(ButtonVariant.Primary, inverted = false)
            private val PRIMARY_INVERTED = ButtonStyle(ButtonVariant.Primary, inverted = true)
            private val SECONDARY = ButtonStyle(ButtonVariant.Secondary, inverted = false)
            private val SECONDARY_INVERTED = ButtonStyle(ButtonVariant.Secondary, inverted = true)
            private val LINK = ButtonStyle(ButtonVariant.Link, inverted = false)
            private val LINK_INVERTED = ButtonStyle(ButtonVariant.Link, inverted = true)

            fun link() = LINK
            fun linkInverted() = LINK_INVERTED
            /**
             * This builds a new instance on each call and is never inverted. Two calls with the
             * same icon are not equal, so compare styles by type, not by instance.
             */
            fun linkWithIcon(icon: ImageSource) = ButtonStyle(ButtonVariant.Link, inverted = false, icon = icon)
            /** The style a button gets when its caller names no particular one. */
            fun defaultStyle() = PRIMARY
            /** [defaultStyle] under the name the Java callers read it by (getDefault()). */
            val default get() = defaultStyle()
            /** [defaultStyle] in the call form the services mappers use. */
            fun default() = defaultStyle()
            fun standard() = defaultStyle()
            fun withIcon(icon: ImageSource) = linkWithIcon(icon)
            fun iconOnly(icon: ImageSource) = linkWithIcon(icon)
            fun icon(icon: ImageSource) = linkWithIcon(icon)
            fun plain() = link()
            fun text() = link()
            fun primary() = PRIMARY
            fun primaryInverted() = PRIMARY_INVERTED
            fun secondary() = SECONDARY
            fun secondaryInverted() = SECONDARY_INVERTED
            /** A screen's main action (the blockade screen's call button) and its close button. */
            fun actionStyle() = PRIMARY
            fun closeStyle() = SECONDARY
            /** Plain primary and secondary, under the names the channel status buttons read them by. */
            val PrimaryButton get() = PRIMARY
            val SecondaryButton get() = SECONDARY
        }
    }

    /** The style factories under the name the screens read them by. */
    object Style {
        /** The object under the name the Java callers read it by (Button.Style.Companion). */
        @JvmField
        val Companion: Style = this
        fun primary() = ButtonStyle.primary()
        fun defaultStyle() = ButtonStyle.defaultStyle()
        fun primaryInverted() = ButtonStyle.primaryInverted()
        fun secondary() = ButtonStyle.secondary()
        fun secondaryInverted() = ButtonStyle.secondaryInverted()
        fun link() = ButtonStyle.link()
        fun textLink() = ButtonStyle.link()
        fun linkWithIcon(icon: ImageSource) = ButtonStyle.linkWithIcon(icon)
        fun iconButton(icon: ImageSource) = ButtonStyle.linkWithIcon(icon)
        fun withIcon(icon: ImageSource) = ButtonStyle.linkWithIcon(icon)
        val SecondaryInverted get() = ButtonStyle.secondaryInverted()
        val Link get() = ButtonStyle.link()
        val LinkInverted get() = ButtonStyle.linkInverted()
        fun standard() = ButtonStyle.defaultStyle()
        val PrimaryInverted: ButtonStyle get() = ButtonStyle.primaryInverted()
    }

    enum class ButtonVariant { Primary, Secondary, Link }

    /** An icon shown beside a button's text, and on which side. */
    class Icon(val icon: ImageSource, val alignment: IconAlignment)

    enum class IconAlignment { TextLeading }
}

/** The button under the argument names the document list's filter button passes: [off] is its enabled state (off while the list is empty). */
fun Button(style: Button.ButtonStyle, text: RichText, off: StateHolder<Boolean>, action: Placeholder): Button =
    Button(style = style, text = text, isEnabled = off, action = action)
