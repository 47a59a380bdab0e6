package pl.dorlelor.square.ui.screen.account.detail

import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.AccountDetailsContent
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Every callback defaults to a no-op so the screen can render before the caller assigns real
 * handlers.
 */
class AccountDetailState(val model: AccountDetailsContent) {

    var onBackClick: () -> Unit = {}
    var onEditClick: () -> Unit = {}
    var onCloseClick: () -> Unit = {}
    var onSaveClick: () -> Unit = {}
    var onItemClick: (info: Placeholder) -> Unit = {}
    var onListSelected: (List<List<Any>>) -> Unit = {}
    var onDeleteClick: () -> Unit = {}
    var onFavouriteClick: () -> Unit = {}

    /** The copy button (the screen's edit callback copies the account) and the blocked funds row (it opens the blockades). */
    val onCopyClick: () -> Unit get() = onEditClick
    val blockedClickListener: () -> Unit get() = onDeleteClick
}
