package com.quavozo.freshmall.util;

/**
 * Wraps an HTML fragment (a product description) into a page sized to the screen.
 */
public class HtmlFormatter {

    /**
     * html is put in the body as is, without escaping; null becomes the text "null". The viewport
     * and img max-width keep images within the screen width.
     */
    public static String format(String html) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:8px;word-wrap:break-word}img{max-width:100%;height:auto}</style>"
                + "</head><body>" + html + "</body></html>";
    }
}
