/*
 * A text action that also carries an action type, whose only value is BACK.
 */
package pl.dorlelor.square.app.widget

class ActionItem(
    text: RichText,
    private val actionType: ActionType
) : TextAction(
    text = text,
) {
    enum class ActionType {
        BACK
    }
}
