package pl.dorlelor.square.app.feature.paybylink

/** The pay-by-link details screen's presentation: the contract [PayByLinkPresenter] implements and the router hands on. */
typealias PayByLinkDetailsPresentation = PayByLinkScreen2
