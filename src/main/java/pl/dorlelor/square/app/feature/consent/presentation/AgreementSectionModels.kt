package pl.dorlelor.square.app.feature.consent.presentation

/**
 * The agreement screens' section models under the names their composables take them by: the editable model's
 * selected accounts and agreements lists, one agreement of that list (name, type and optional date rows), and one
 * item of a consent data list.
 */
typealias AccountsSectionModel = SelectedAccountsListModel

typealias AgreementsSectionModel = AgreementsListModel

typealias AgreementItemState = AgreementModel

typealias DataInfoModel = ConsentItemMapper.DataListModel.DataListItem
