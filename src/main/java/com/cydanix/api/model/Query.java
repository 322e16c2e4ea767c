package com.cydanix.api.model;

import java.io.Serializable;
import java.util.Map;

/**
 * The "query" of an api.php reply: pages keyed by page id.
 */
public class Query implements Serializable {

    public Map<String, PageInfo> pages;

    public static class PageInfo implements Serializable {

        private String title;
        private int ns;

        public String getTitle() {
            return title;
        }

        public int getNamespace() {
            return ns;
        }
    }
}
