/*
 * Declares an empty final class that holds no resource fields at all.
 */
package com.alvolor.all.languages.translator.free.voice.translation;

public final class R$id {}
