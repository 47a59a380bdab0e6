package pl.dorlelor.square.lib.translations.futureTransfer

import pl.dorlelor.square.app.widget.RichText

/**
 * The code labels of a future transfer's details, in the form the details mapper calls them:
 * each type's translate(node, code) is that node's own translate(code).
 */
object FutureTransferLabels {
    object InvoiceIssuerIdentificatorType {
        fun translate(node: FutureTransferTranslations.InvoiceIssuerIdentificatorType, key: String): RichText = node.translate(key)
    }

    object TaxIdentifierType {
        fun translate(node: FutureTransferTranslations.TaxIdentifierType, key: String): RichText = node.translate(key)
    }
}
