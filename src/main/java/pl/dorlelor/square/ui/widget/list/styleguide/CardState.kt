/*
 * Six singleton card states; being sealed, a when over them needs no else branch.
 */
package pl.dorlelor.square.ui.widget.list.styleguide

sealed class CardState {

    object Default : CardState()
    object Selected : CardState()
    object Disabled : CardState()
    object Expanded : CardState()
    object Collapsed: CardState()
    object Loading: CardState()
}
