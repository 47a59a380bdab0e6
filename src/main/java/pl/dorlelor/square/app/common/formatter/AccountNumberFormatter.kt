package pl.dorlelor.square.app.common.formatter

/** The account number formatter under the package the transfer forms import it from. */
typealias AccountNumberFormatter = pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
