package pl.dorlelor.square.app.widget

/**
 * A text input's help labels (a title and its message), as the document search field is given them: the input's
 * tooltip, a [ClickableMessageModel] of the two.
 */
typealias TextInputLabels = ClickableMessageModel
