package pl.dorlelor.square.app.feature.mobilepayments

import pl.dorlelor.square.app.feature.agreement.domain.Agreement

/** The agreements a virtual card order is accepted with (what ChooseCoordinator collects). */
typealias TermsAndConditions = Agreement
