package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

/** The chain that fills the bank fields from the picked bank, under the name the foreign recipient form starts it by. */
typealias SelectedBankPresenter = ForeignBankChain
