package com.cydanix.library.task;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Patterns that find the base URL of an image inside a sized image URL, tried in order: the URL up
 * to and including the image file name, then the URL without query and fragment.
 */
final class Patterns {
    private static final Pattern[] IMAGE_BASE_URL_PATTERNS = {
            Pattern.compile("^[^?#]*?\\.(png|jpe?g|gif|webp|svg)(?=[/?#]|$)", Pattern.CASE_INSENSITIVE),
            Pattern.compile("^[^?#]+")
    };

    private Patterns() {
    }

    static List<Matcher> getMatchers(String imageUrl) {
        List<Matcher> matchers = new ArrayList<>();
        for (Pattern pattern : IMAGE_BASE_URL_PATTERNS) {
            matchers.add(pattern.matcher(imageUrl));
        }
        return matchers;
    }
}
