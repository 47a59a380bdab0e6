package pl.dorlelor.square.app.widget

/** The product item (account, card or credit on the dashboard) under the name the dashboard imports it by. */
typealias ProductItem = pl.dorlelor.square.app.common.domain.ProductItem
