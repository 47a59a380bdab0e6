package pl.dorlelor.square.app.feature.authorization.domain

/**
 * The credit repayment operation, as AuthorizationResultMapper tells its result apart
 * (CreditRepaymentState on success, a retry dialog on failure).
 */
object CreditRepaymentAction : FeatureAction()
