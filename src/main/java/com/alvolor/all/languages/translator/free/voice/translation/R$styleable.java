/*
 * Exposes attrIds, a public static array of ten fixed int constants kept in source order.
 */
package com.alvolor.all.languages.translator.free.voice.translation;

public final class R$styleable {
    public static final int[] attrIds = {2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728,
            2130969729, 2130969730, 2130969731};
}
