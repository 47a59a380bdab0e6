/*
 * Infix helpers that compare two Amount values through their compareTo ordering.
 */
package pl.dorlelor.square.app.common.domain

infix fun Amount.isLessThan(other: Amount) = this < other

infix fun Amount.isEqualTo(other: Amount) = this.compareTo(other) == 0
