// Stand-in for TwoToasters' servos Truss (not served by any registry): builds styled text, each pushed span covering what is appended until it is popped.
package com.twotoasters.servos.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Truss {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Object[]> stack = new ArrayDeque<>();

    public Truss append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public Truss append(char c) {
        builder.append(c);
        return this;
    }

    /**
     * Starts a span at the current end of the text.
     */
    public Truss pushSpan(Object span) {
        stack.push(new Object[]{span, builder.length()});
        return this;
    }

    /**
     * Ends the most recently pushed span at the current end of the text.
     */
    public Truss popSpan() {
        Object[] open = stack.pop();
        builder.setSpan(open[0], (Integer) open[1], builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Ends the spans still open and returns the text.
     */
    public CharSequence build() {
        while (!stack.isEmpty()) {
            popSpan();
        }
        return builder;
    }
}
