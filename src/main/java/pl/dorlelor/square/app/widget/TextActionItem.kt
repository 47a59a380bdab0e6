package pl.dorlelor.square.app.widget

/** A text button (its text and click) under the name the scheduled transactions presenter builds its filters toggle by. */
typealias TextActionItem = TextButtonAction

/** The button of [text] that runs [onClick]: the screen shows the text action's label and calls the click. */
fun TextActionItem(text: RichText, onClick: () -> Unit) = TextButtonAction(TextAction(text), onClick)
