package com.cydanix.api.model.discussion;

/**
 * The "_links" of a discussion list; "next" is the next page's path below the discussion service,
 * e.g. "/1/forums/1?page=1&limit=20", absent on the last page.
 */
public class LinksWrapper {

    private String next;

    public String getNext() {
        return next;
    }
}
