package pl.dorlelor.square.app.feature.finance.domain

/** A finance product under the name the dashboard imports it by. */
typealias Product = Finances.Product
