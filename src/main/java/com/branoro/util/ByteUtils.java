/*
 * Packs and unpacks one byte whose bit fields are described by an eight-letter pattern such as
 * "AAABCCCC". parseCmdName2Byte turns the pattern into field widths. decode and encode both walk
 * those widths from the most significant bit down: decode masks each field out of the value, and
 * encode shifts each argument into place before OR-ing them together.
 */
package com.branoro.util;

public class ByteUtils {

    /**
     * Returns one int per field, most significant field first. For example, "AAABCCCC" with 0xB5
     * (1011 0101) shifts by 5, 4 and 0 and gives {5, 1, 5}. Only the first eight fields are
     * filled.
     */
    public static int[] decode(String cmdName, int bs) {
        byte[] cmdArr = parseCmdName2Byte(cmdName);
        int[] bs2 = new int[cmdArr.length];
        int b3 = 0;
        for (int i = 0; i < cmdArr.length; i++) {
            switch (i) {
                case 0:
                    b3 = 8 - cmdArr[i];
                    bs2[0] = (bs >> b3) & ((1 << cmdArr[i]) - 1);
                    break;
                case 1:
                    b3 -= cmdArr[i];
                    bs2[1] = (bs >> b3) & ((1 << cmdArr[i]) - 1);
                    break;
                case 2:
                    b3 -= cmdArr[i];
                    bs2[2] = (bs >> b3) & ((1 << cmdArr[i]) - 1);
                    break;
                case 3:
                    b3 -= cmdArr[i];
                    bs2[3] = (bs >> b3) & ((1 << cmdArr[i]) - 1);
                    break;
                case 4:
                    b3 -= cmdArr[i];
                    bs2[4] = (bs >> b3) & ((1 << cmdArr[i]) - 1);
                    break;
                case 5:
                    b3 -= cmdArr[i];
                    bs2[5] = (bs >> b3) & ((1 << cmdArr[i]) - 1);
                    break;
                case 6:
                    b3 -= cmdArr[i];
                    bs2[6] = (bs >> b3) & ((1 << cmdArr[i]) - 1);
                    break;
                case 7:
                    b3 -= cmdArr[i];
                    bs2[7] = (bs >> b3) & ((1 << cmdArr[i]) - 1);
                    break;
            }
        }
        return bs2;

    }


    /**
     * Each argument must already fit its field width, because nothing is masked before the OR.
     * Arguments beyond the pattern's field count are OR-ed unshifted, so pass 0 for them. Example:
     * "AAABCCCC" with 5, 1, 5 and zeros gives 5<<5 | 1<<4 | 5 = 0xB5.
     */
    public static byte encode(String cmdName, int b1, int b2, int b3, int b4, int b5, int b6, int b7, int b8) {
        byte[] cmdArr = parseCmdName2Byte(cmdName);
        int l1 = 0;
        int s = b1;
        for (int i = 0; i < cmdArr.length; i++) {
            switch (i) {
                case 0:
                    s = s << (l1 = 8 - cmdArr[i]);
                    break;
                case 1:
                    b2 = (b2 << (l1 = l1 - cmdArr[i]));
                    break;
                case 2:
                    b3 = (b3 << (l1 = l1 - cmdArr[i]));
                    break;
                case 3:
                    b4 = (b4 << (l1 = l1 - cmdArr[i]));
                    break;
                case 4:
                    b5 = (b5 << (l1 = l1 - cmdArr[i]));
                    break;
                case 5:
                    b6 = (b6 << (l1 = l1 - cmdArr[i]));
                    break;
                case 6:
                    b7 = (b7 << (l1 = l1 - cmdArr[i]));
                    break;
                case 7:
                    b8 = (b8 << (l1 = l1 - cmdArr[i]));
                    break;
            }
        }
        return (byte) (s | b2 | b3 | b4 | b5 | b6 | b7 | b8);


    }

    private static byte[] parseCmdName2Byte(String cmdName) {
        char[] arr = cmdName.toCharArray();
        char point = 'A';
        // The last letter sets the field count ('A' is 0x41, so "AAABCCCC" gives 3). Fields must
        // therefore use consecutive letters from A and end on the highest one; an empty pattern
        // throws here.
        int b = arr[arr.length - 1] - 0x40;
        int i = 0;
        byte[] cmdArr = new byte[b];
        while (i < b) {
            int count = 0;
            for (int j = 0; j < arr.length; j++) {
                if (point == arr[j]) {
                    count++;
                }
            }
            point++;
            // Counts every occurrence of the letter anywhere in the pattern, giving widths {3, 1,
            // 4} for "AAABCCCC".
            cmdArr[i] = (byte) count;
            i++;
        }
        return cmdArr;
    }
}
