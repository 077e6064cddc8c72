/*
 * Null-tolerant string checks and builders: each method accepts null arguments without throwing.
 */
package com.fennotor.lib_common.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /**
     * 有内容且不是服务端传来的"null"
     */
    public static boolean isValid(String s) {
        // Trimmed before comparing, so " NULL " is rejected as well as "null".
        return isNotBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    /**
     * null转为空串，其余调用toString
     */
    public static String toStringSafe(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * 依次拼接，null按空串处理
     */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // A null array, as from join((Object[]) null), yields "".
        if (parts != null) {
            for (Object part : parts) {
                sb.append(toStringSafe(part));
            }
        }
        return sb.toString();
    }

    /**
     * 在index处插入insert，如"粤B12345"在2处插入"·"得到"粤B·12345"。index超出长度时原样返回。
     */
    public static String insertAt(String s, String insert, int index) {
        if (s == null) {
            return "";
        }
        // An index equal to the length appends at the end; a null insert adds nothing, since
        // toStringSafe turns it into "".
        if (index < 0 || index > s.length()) {
            return s;
        }
        return s.substring(0, index) + toStringSafe(insert) + s.substring(index);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls count as equal; null against a string does not.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * 全角字符转半角
     */
    public static String toDBC(String s) {
        if (s == null) {
            return null;
        }
        char[] c = s.toCharArray();
        // Full-width forms U+FF01 to U+FF5E sit 0xFEE0 above ASCII U+0021 to U+007E, so 'Ａ'
        // (U+FF21) becomes 'A' (U+0041); U+3000, the ideographic space, becomes a plain space.
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }
}
