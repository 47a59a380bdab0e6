/*
 * Holds a list with an unchecked element type, so elements read back as Any?.
 */
package pl.dorlelor.square.app.feature.faq.details.presentation

class FaqItems(val items: List<*>)
