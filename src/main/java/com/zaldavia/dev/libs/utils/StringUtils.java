package com.zaldavia.dev.libs.utils;

public class StringUtils {

    /**
     * 段首缩进：两个全角空格
     */
    private static final String INDENT = "\u3000\u3000";

    /**
     * Joins the parts with "-" into one cache key, for example ("book-toc", 12) gives
     * "book-toc-12".
     */
    public static String creatAcacheKey(Object... params) {
        StringBuilder key = new StringBuilder();
        for (Object param : params) {
            if (key.length() > 0) {
                key.append('-');
            }
            key.append(param);
        }
        return key.toString();
    }

    /**
     * Lays out chapter text for reading: every non-blank line loses its leading blanks (half or
     * full width) and gets a two-character indent; line breaks stay where they are. null gives "".
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        String[] lines = content.split("\n", -1);
        StringBuilder builder = new StringBuilder(content.length() + lines.length * 2);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].replaceFirst("^[\\s\u3000\u00a0]+", "");
            if (line.length() > 0) {
                builder.append(INDENT).append(line);
            }
            if (i < lines.length - 1) {
                builder.append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * Writes every character as a "\\u" escape with four lower-case hex digits, for example
     * "A\n" becomes "\\u0041\\u000a".
     */
    public static String string2Unicode(String text) {
        StringBuilder builder = new StringBuilder(text.length() * 6);
        for (int i = 0; i < text.length(); i++) {
            builder.append(String.format("\\u%04x", (int) text.charAt(i)));
        }
        return builder.toString();
    }

    /**
     * Turns "\\uXXXX" escapes back into characters. Text that is not a complete escape is kept
     * as it is.
     */
    public static String unicode2String(String unicode) {
        StringBuilder builder = new StringBuilder(unicode.length() / 6 + 1);
        int i = 0;
        while (i < unicode.length()) {
            if (unicode.startsWith("\\u", i) && i + 6 <= unicode.length()) {
                try {
                    builder.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape, copied below
                }
            }
            builder.append(unicode.charAt(i));
            i++;
        }
        return builder.toString();
    }
}
