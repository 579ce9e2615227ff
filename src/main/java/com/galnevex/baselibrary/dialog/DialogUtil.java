/*
 * Declares an empty class with no members.
 */
package com.galnevex.baselibrary.dialog;

public class DialogUtil {
}
