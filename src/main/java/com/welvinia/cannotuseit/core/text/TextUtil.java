/*
 * Splits text at each newline and puts the prefix before every piece, so "a\nb" with "- " gives "-
 * a" and "- b".
 */
package com.welvinia.cannotuseit.core.text;

import java.util.ArrayList;
import java.util.List;

public class TextUtil {
    public static List<String> toLines(String prefix, String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) lines.add(prefix + line);
        return lines;
    }
}
