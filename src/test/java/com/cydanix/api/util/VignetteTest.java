/*
 * Checks Vignette.isVignette on null, a wiki page URL and an image URL, and that size(80, 60)
 * overwrites the width and height already in the query instead of adding a second pair.
 */
package com.cydanix.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VignetteTest {

    @Test
    public void imageUrlsAreResizedByQuery() {
        assertFalse(Vignette.isVignette(null));
        assertFalse(Vignette.isVignette("http://w.example/wiki/Foo"));
        assertTrue(Vignette.isVignette("http://127.0.0.1:8080/img/a/Foo.PNG"));
        // A second size replaces the first.
        assertEquals("http://127.0.0.1:8080/img/a/Foo.PNG?width=80&height=60",
                new Vignette("http://127.0.0.1:8080/img/a/Foo.PNG?width=300&height=300").size(80, 60).getUrl());
    }
}
