package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.mapper

/** The names AuthorizationResultMapper gives the result mappers of a new and of an edited standing order. */
typealias StandingOrderAddResultMapper = StandingOrderResultMapper
typealias StandingOrderEditResultMapper = StandingOrderResultMapperV2
