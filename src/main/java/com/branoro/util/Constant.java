/*
 * Holds 8-character bit-layout patterns in the letter form ByteUtils parses. Each character is one
 * bit, most significant first, and each run of one letter is one field, with fields lettered A, B,
 * C in order.
 */
package com.branoro.util;

public final class Constant {
    public static final int DETLA = 12;

    public static final String FRAMENO = "AAAAAAAA";
    public static final String COMMAND = "AAAAAAAA";
    /**
     * Eight distinct letters give eight one-bit flags.
     */
    public static final String ONOFF = "ABCDEFGH";
    /**
     * Fields of 3, 1 and 4 bits from the top.
     */
    public static final String SETMODE = "AAABCCCC";
    public static final String HUM = "ABBBBBBB";
    public static final String SETWIND = "ABBBBBBB";
    public static final String SWING = "AAAABBCC";
    /**
     * A to F are one-bit fields and G covers the last two bits.
     */
    public static final String FUN08 = "ABCDEFGG";
    public static final String FUN09 = "ABCDEFGH";
    public static final String FUN10 = "ABCDEFGH";
    /**
     * Two single top bits, then a five-bit field C, then one low bit.
     */
    public static final String SETTEMP = "ABCCCCCD";

    public static final String CLEARNERW = "ABBBBBBB";
    public static final String TIMEROFF = "ABBBBBCC";
    public static final String TIMERON = "ABBBBBCC";
    public static final String CRC = "AAAAAAAA";
    public static final String MINUTES = "AAAABBBB";
    public static final String PMV = "AAABBBBB";
    public static final String SLEEPTIME = "ABCDEEEE";
    public static final String SLEEPTEMP11 = "AAAABBBB";
    public static final String SLEEPTEMP12 = "AAAABBBB";
    public static final String SLEEPTEMP13 = "AAAABBBB";
    public static final String SLEEPTEMP14 = "AAAABBBB";
    public static final String SLEEPTEMP15 = "AAAABBBB";
    public static final String SLEEPTEMP16 = "ABCDEFGH";
    public static final String FUN22 = "AAAAAAAA";
}
