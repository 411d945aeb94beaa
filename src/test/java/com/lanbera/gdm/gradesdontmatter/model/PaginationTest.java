/*
 * Checks how Pagination reads the X-Total, X-Total-Pages, X-Page and X-Next-Page response headers,
 * both in its constructor and in a later parseHeaders call on the same object.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

public class PaginationTest {

    @SuppressWarnings("unchecked")
    private static HashMap<String, String>[] headers(String total, String pages, String page, String next) {
        HashMap<String, String> h = new HashMap<>();
        h.put("X-Total", total);
        h.put("X-Total-Pages", pages);
        h.put("X-Page", page);
        h.put("X-Next-Page", next);
        return new HashMap[] {h};
    }

    @Test
    public void middlePageHasMoreAndNamesTheNextPage() {
        Pagination p = new Pagination(headers("25", "3", "2", "3"));
        assertTrue(p.getHasMore());
        assertEquals(3, p.getNextPage());
        assertEquals(25, p.getTotalCount());
    }

    @Test
    public void lastPageHasNoMoreAndNextPageFallsBackToOne() {
        Pagination p = new Pagination(headers("25", "3", "2", "3"));
        // Page 3 of 3 with an empty next-page header: the test expects no more pages and expects
        // the next page to fall back to 1.
        p.parseHeaders(headers("25", "3", "3", ""));
        assertFalse(p.getHasMore());
        assertEquals(1, p.getNextPage());
    }
}
