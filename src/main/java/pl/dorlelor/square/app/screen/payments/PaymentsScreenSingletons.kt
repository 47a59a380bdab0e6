package pl.dorlelor.square.app.screen.payments

/**
 * The payments screen's lambdas, created once: the header skeleton and the content of each tab.
 */
internal object PaymentsScreenSingletons {
    val lambda1 = Lambda1

    val lambda2 = Lambda2

    val lambda3 = Lambda3

    val lambda4 = Lambda4

    val lambda5 = Lambda5

    val lambda6 = Lambda6
}
