package pl.dorlelor.square.app.widget

/** A pager's content page typed by the presentation it shows (the account list builds one per account screen). */
data class PageContent<out T>(val page: T) : PagerState.Page
