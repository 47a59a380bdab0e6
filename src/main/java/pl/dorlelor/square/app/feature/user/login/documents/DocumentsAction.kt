/*
 * Lists the actions the documents login step hands out: opening one attachment by its path and
 * name, plus three singleton navigation actions.
 */
package pl.dorlelor.square.app.feature.user.login.documents

import pl.dorlelor.square.app.action.ActionItem

public sealed class DocumentsAction : ActionItem {

    public class OpenDocument(
        public val path: String,
        public val name: String,
    ) : DocumentsAction()

    public object ContinueAction : DocumentsAction()

    public object ReturnAction : DocumentsAction()

    public object CancelAction : DocumentsAction()
}
