package pl.dorlelor.square.app.feature.history.presentation.details

/** The receiver, sender and tax sections of the details screen, under the name DetailsMapper calls. */
typealias TransactionSectionsMapper = TransactionDetailsMapper2
