/*
 * Formats an AccountNumberModel as its title text, a space, then its value text.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.AccountNumberModel

internal object LabelFormatter : (AccountNumberModel) -> CharSequence {
    override fun invoke(it: AccountNumberModel): CharSequence {
        return it.title.text + " " + it.value.text
    }
}
