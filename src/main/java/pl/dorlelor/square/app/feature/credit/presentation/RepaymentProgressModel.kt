package pl.dorlelor.square.app.feature.credit.presentation

/** The credit repayment progress (progress bar, repaid and available rows) under the name the widget uses. */
typealias RepaymentProgressModel = CreditProgressItems
