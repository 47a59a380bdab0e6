package pl.dorlelor.square.app.feature.loyaltyprogram.domain

/** The loyalty program's agreement kinds under the name the regulations forms use. */
typealias AgreementType = Agreement2
