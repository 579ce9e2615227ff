/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.galnevex.jfcrowdfunding.utils;

import java.util.List;

public class ListUtil {

    /**
     * null 或没有元素都算空
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
