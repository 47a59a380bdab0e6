package pl.dorlelor.square.app.widget

/** A standing order row as the swipeable list section draws it: the list entry's card. */
typealias ListOption = StatusCard
