package pl.dorlelor.square.app.common.util.validation

/**
 * Validates the input digits using the MOD 10 checksum algorithm.
 * The last digit is the check digit, the preceding digits are multiplied by the weights.
 *
 * @param digits a numeric value to be validated, represented as a list of single digits
 * @param checksumWeights a list of numeric weights used in the MOD 10 checksum algorithm
 */
fun isValidMod10Checksum(digits: List<Int>, checksumWeights: List<Int>): Boolean {
    // An empty list fails; otherwise digits must be exactly one longer than the weights.
    val checksumDigit = digits.lastOrNull() ?: return false
    val input = digits.dropLast(1)

    if (input.size != checksumWeights.size) return false

    var checksum = 0

    for (i in input.indices) {
        checksum += input[i] * checksumWeights[i]
    }

    // With weights [1,3] and digits [2,4,c]: 2 + 12 = 14, and (10 − 4) % 10 = 6, so c must be 6.
    // The outer % 10 maps a sum ending in 0 to 0.
    val checkDigit = (10 - (checksum % 10)) % 10
    return checkDigit == checksumDigit
}

/**
 * Validates the input digits using the MOD 11 checksum algorithm.
 * The last digit is the check digit, the preceding digits are multiplied by the weights.
 *
 * @param digits a numeric value to be validated, represented as a list of single digits
 * @param checksumWeights a list of numeric weights used in the MOD 11 checksum algorithm
 */
fun isValidMod11Checksum(digits: List<Int>, checksumWeights: List<Int>): Boolean {
    val checksumDigit = digits.lastOrNull() ?: return false
    val input = digits.dropLast(1)

    if (input.size != checksumWeights.size) return false

    var checksum = 0

    for (i in input.indices) {
        checksum += input[i] * checksumWeights[i]
    }

    // With single-digit entries, a remainder of 10 can never match, so such numbers always fail.
    val checkDigit = checksum % 11
    return checkDigit == checksumDigit
}
