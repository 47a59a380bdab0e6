/*
 * Immutable description of a dialog with optional image, title, icon and negative button, required
 * text and positive button, and flags for cancelling and auto-dismissal. Every secondary
 * constructor delegates to the primary one: one wraps plain button texts in TextAction, one takes
 * the first non-null of several alias arguments, and one takes only a title, text and positive
 * label. The alias constructor throws IllegalArgumentException from requireNotNull when no text
 * alias or no positive-button alias is given.
 */
package pl.dorlelor.square.app.common.presentation

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

/**
 * dismissEntity defaults to the negative button's id, or to Placeholder.empty() when there is no
 * negative button, so supplying negativeButton changes the default. The alias constructor omits
 * dismissEntity and gets this default, and it turns a null cancelable and dismissible into false.
 */
open class DialogPresentation @JvmOverloads constructor(
    val imageResource: ImageSource? = null,
    val title: RichText?,
    val text: RichText,
    val positiveButton: TextAction,
    val negativeButton: TextAction? = null,
    val icon: IconStyle? = null,
    val cancelable: Boolean = false,
    val autoDismiss: Boolean = true,
    val dismissEntity: Placeholder = negativeButton?.id ?: Placeholder.empty()
) {

    /**
     * Plain texts become TextAction buttons, and icon and cancelable keep the primary defaults, so
     * this form always builds a non-cancelable dialog without an icon. dismissEntity is passed
     * explicitly, so here it defaults to Placeholder.empty() even when a negative button exists.
     */
    constructor(
        imageResource: ImageSource? = null,
        title: RichText?,
        text: RichText,
        positiveButtonText: RichText,
        negativeButtonText: RichText? = null,
        autoDismiss: Boolean = true,
        dismissEntity: Placeholder = Placeholder.empty()
    ) : this(
        imageResource,
        title,
        text,
        TextAction(positiveButtonText),
        negativeButtonText?.let { TextAction(it) },
        autoDismiss = autoDismiss,
        dismissEntity = dismissEntity
    )

    /**
     * The same dialog under the argument names the feature presenters pass: the text as message,
     * mainText, descriptionText or body; the buttons as positiveAction / primaryAction / positive / actionLabel /
     * primary and negativeAction / secondaryAction / negative / cancelLabel / secondary; cancelable as
     * dismissible; icon as iconStyle.
     */
    constructor(
        title: RichText? = null,
        text: RichText? = null,
        positiveButton: TextAction? = null,
        negativeButton: TextAction? = null,
        imageResource: ImageSource? = null,
        icon: IconStyle? = null,
        cancelable: Boolean? = null,
        autoDismiss: Boolean = true,
        message: RichText? = null,
        mainText: RichText? = null,
        descriptionText: RichText? = null,
        body: RichText? = null,
        positiveAction: TextAction? = null,
        primaryAction: TextAction? = null,
        positive: TextAction? = null,
        negativeAction: TextAction? = null,
        secondaryAction: TextAction? = null,
        negative: TextAction? = null,
        dismissible: Boolean? = null,
        iconStyle: IconStyle? = null,
        image: ImageSource? = null,
        actionLabel: TextAction? = null,
        primary: TextAction? = null,
        cancelLabel: TextAction? = null,
        secondary: TextAction? = null,
    ) : this(
        imageResource ?: image,
        title,
        requireNotNull(text ?: message ?: mainText ?: descriptionText ?: body),
        requireNotNull(positiveButton ?: positiveAction ?: primaryAction ?: positive ?: actionLabel ?: primary),
        negativeButton ?: negativeAction ?: secondaryAction ?: negative ?: cancelLabel ?: secondary,
        icon ?: iconStyle,
        cancelable ?: dismissible ?: false,
        autoDismiss,
    )

    /**
     * A dialog whose positive button is given as its text alone (the ticket list's lock dialog, the
     * BLIK recipients' limit dialog).
     */
    constructor(title: RichText?, text: RichText, positiveButton: RichText) :
        this(null, title, text, TextAction(positiveButton))
}
