package pl.dorlelor.square.app.feature.billingsAndStatements.usecase

/**
 * The product whose billings are fetched; its code is the statement id the repository is asked for.
 */
data class BillingsParams(val productCode: String) {
    val statementId: String get() = productCode
}
