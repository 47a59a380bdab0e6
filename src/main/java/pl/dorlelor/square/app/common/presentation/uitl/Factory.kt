package pl.dorlelor.square.app.common.presentation.uitl

/** The in-memory list factories ([ShowMoreList]'s) under the name the card spread form calls them by. */
typealias Factory = ShowMoreList.Companion
