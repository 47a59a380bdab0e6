package pl.dorlelor.square.app.common.mapper.amount

/** [MoneyOptionsMapper] under the name the basket edit factory maps an account balance by. */
typealias AmountTextMapper = MoneyOptionsMapper
