package pl.dorlelor.square.app.feature.payments.transfers

/**
 * A recipient whose tax declaration (taxDeclarationData) the tax period presenter restores into the settlement form: the
 * recipient being edited in the tax recipient form.
 */
typealias TransferModel = RecipientDetails
