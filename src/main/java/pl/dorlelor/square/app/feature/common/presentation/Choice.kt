package pl.dorlelor.square.app.feature.common.presentation

/**
 * A when over Choice must cover all four objects to be exhaustive.
 */
sealed class Choice {
    object First : Choice()
    object Second : Choice()
    object Third : Choice()
    object Fourth : Choice()
}
