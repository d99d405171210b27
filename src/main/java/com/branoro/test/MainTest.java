/*
 * main just prints 4; method splits the byte 0x84 into fields laid out by a letter pattern and
 * prints each field in hex.
 */
package com.branoro.test;

public class MainTest {
    public static void main(String[] args) {
        System.out.println(4);
    }



    private static void method() {

        String s = "ABCDEFGH";

        char[] arr = s.toCharArray();

        int[] fields = new int[8];

        char point = 'A';
        int b = 0;
        for (int i = 0; i <= 7; i++) {
            if (point != arr[i]) {

                System.out.println("p:" + Integer.toHexString(fields[b]));
                point = arr[i];
                b++;
            }
            // Shifts bit 7-i of 0x84, as 0 or 1, into the current field; with eight distinct
            // letters the prints run 1,0,0,0,0,1,0,0.
            fields[b] = ((1 << (8 - i - 1) & 0x84) / (1 << (8 - i - 1))) | (fields[b] << 1);

        }

        System.out.println("p:" + Integer.toHexString(fields[b]));
    }


}
