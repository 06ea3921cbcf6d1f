package com.belvitia.materiallauncher.Helper;

public class WordUtils {

    /**
     * Upper-cases the first letter of each space-separated word: "bbc news" gives "Bbc News".
     */
    public static String toTitleCase(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        boolean nextUpper = true;
        for (char c : text.toCharArray()) {
            builder.append(nextUpper ? Character.toUpperCase(c) : c);
            nextUpper = c == ' ';
        }
        return builder.toString();
    }
}
