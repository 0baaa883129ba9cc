/*
 * Holds a single string helper that rotates ASCII letters by 13 places.
 */
package com.jalvator.util;

public final class SecureUtils {
    // Applies ROT13 to ASCII letters; other characters pass through unchanged.
    public static String rot13(String input) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = (char)(input.charAt(i));
            // Example: 'a' becomes 'n' and 'n' becomes 'a', so applying the rotation twice
            // restores the input; a null input throws.
            if       (c >= 'a' && c <= 'm') c += 13;
            else if  (c >= 'A' && c <= 'M') c += 13;
            else if  (c >= 'n' && c <= 'z') c -= 13;
            else if  (c >= 'N' && c <= 'Z') c -= 13;
            sb.append(c);
        }
        return sb.toString();
    }
}
