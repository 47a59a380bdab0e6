package pl.dorlelor.square.app.feature.billingsAndStatements.usecase

/**
 * The product code whose fee statements are fetched, passed on as the statement id.
 */
data class FeeStatementsParams(val statementId: String)
