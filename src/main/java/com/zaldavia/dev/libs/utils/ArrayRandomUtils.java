/*
 * Draws distinct random integers in [0, max) by rejection: a draw already taken is retried.
 */
package com.zaldavia.dev.libs.utils;

import java.util.Random;

public class ArrayRandomUtils {

    /**
     * Throws when size > max, since fewer than size distinct values exist. Slots are filled from
     * the last index down to 0.
     */
    public static int[] random(int size, int max) {
        if (size > max)
            throw new ArrayStoreException("The amount of array element must smallar than the maximum value !");
        int[] array = new int[size];
        for (int i = 0; i < array.length; i++) {
            // -1 marks an empty slot. nextInt never returns it, so a marker cannot match a draw.
            array[i] = -1;
        }
        Random r = new Random();
        int i = size - 1;
        // a duplicate value is drawn again for the same slot
        while (i >= 0) {
            int random = r.nextInt(max);
            // exist scans indices i through the end of the array. Slot i still holds -1, so only
            // values already placed are compared.
            if (exist(random, array, i - 1)) {
                continue;
            }
            array[i] = random;
            i--;
        }
        return array;
    }

    private static boolean exist(int indexof, int[] a, int startIndex) {
        for (int i = a.length - 1; i > startIndex; i--) {
            if (indexof == a[i])
                return true;
        }
        return false;
    }

    /**
     * max must be at least 1, or nextInt throws.
     */
    public static int random(int max) {
        return ArrayRandomUtils.random(1, max)[0];
    }
}
