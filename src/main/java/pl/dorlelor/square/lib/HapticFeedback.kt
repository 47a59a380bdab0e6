package pl.dorlelor.square.lib

/**
 * The haptic feedback generator is the Lifecycle that SystemDependencies.feedbackGenerator() hands
 * out: onStart gives the click feedback, onStop the error feedback.
 */
typealias HapticFeedback = Lifecycle
