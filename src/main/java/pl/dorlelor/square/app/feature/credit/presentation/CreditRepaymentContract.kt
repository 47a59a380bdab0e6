package pl.dorlelor.square.app.feature.credit.presentation

/**
 * The credit page's repayment flag, which CreditDetailsPresenter overrides: whether the credit can be
 * repaid (investment credits and revolving loans cannot).
 */
interface CreditRepaymentContract {
    val isRepayable: Boolean
}
