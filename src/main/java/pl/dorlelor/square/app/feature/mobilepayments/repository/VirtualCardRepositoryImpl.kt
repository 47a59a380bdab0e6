package pl.dorlelor.square.app.feature.mobilepayments.repository

/** The platform-pay card repository under the name the repositories container uses. */
internal typealias VirtualCardRepositoryImpl = CardRepository
