package pl.dorlelor.square.app.common.domain;

/** Exposes pagination details. */
public interface PagedSource {
    /** Returns the pagination parameters. */
    Pagination getPagination();
}
