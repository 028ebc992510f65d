package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * String helpers: "|" separated fields, URL encoding, line wrapping and a plain delay.
 */
public final class StringUtil {

    /**
     * Returns field n (1-based) of a "|" separated string, or "" when it has fewer fields.
     */
    public static String field(String s, int n) {
        if (s == null) {
            return "";
        }
        int start = 0;
        for (int i = 1; i < n; i++) {
            start = s.indexOf('|', start) + 1;
            if (start == 0) {
                return "";
            }
        }
        int end = s.indexOf('|', start);
        return end < 0 ? s.substring(start) : s.substring(start, end);
    }

    /**
     * Percent-encodes a query value as UTF-8.
     */
    public static String urlEncode(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
                sb.append((char) c);
            } else {
                sb.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return sb.toString();
    }

    /**
     * Splits text into lines of at most charsPerLine characters, breaking at spaces where it can.
     */
    public static String[] wrap(String text, int charsPerLine) {
        Vector lines = new Vector();
        if (charsPerLine < 1) {
            charsPerLine = 1;
        }
        while (text.length() > charsPerLine) {
            int cut = text.lastIndexOf(' ', charsPerLine);
            if (cut <= 0) {
                cut = charsPerLine;
            }
            lines.addElement(text.substring(0, cut).trim());
            text = text.substring(cut).trim();
        }
        lines.addElement(text);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
