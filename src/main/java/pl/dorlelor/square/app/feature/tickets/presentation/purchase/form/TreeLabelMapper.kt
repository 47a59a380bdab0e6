/*
 * Turns a menu tree node into plain rich text made from its name, for labelling the items shown in
 * level pickers.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.Tree
import pl.dorlelor.square.app.widget.RichText

object TreeLabelMapper : (Tree) -> RichText {
    override fun invoke(item: Tree): RichText {
        return TextNodeFactory.createPlainText(item.name)
    }
}
