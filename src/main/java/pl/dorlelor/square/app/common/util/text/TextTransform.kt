package pl.dorlelor.square.app.common.util.text

/**
 * Interface for transforming input text strings.
 *
 * Implementations define how a raw string input is processed or normalized,
 * such as formatting, trimming, masking, or applying custom rules.
 */
fun interface TextTransform {

    /**
     * Transforms the given input string.
     *
     * @param input The original input string.
     * @return The transformed string.
     */
    fun transform(input: String): String

    /**
     * No-op transformer that returns input unchanged.
     */
    companion object : TextTransform {
        /**
         * Identity transform: the companion itself is the no-op instance, so plain `TextTransform`
         * can be passed wherever one is expected.
         */
        override fun transform(input: String): String = input
    }
}
