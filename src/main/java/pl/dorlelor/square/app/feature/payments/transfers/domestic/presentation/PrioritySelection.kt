package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

/** The priority section of a future-dated transfer (the retry toggle and the priority picker), under the name the priority chain uses. */
typealias PrioritySelection = RetryPriorityViews
