package pl.dorlelor.square.app.common.domain

/**
 * A product of the BLIK product listing ([Listing.products]), under the name the BLIK activation
 * form takes its source accounts by.
 */
typealias AccountProduct = BaseProduct
