/*
 * Declares data-binding id constants; only _all is defined, with the value 0.
 */
package com.galnevex.jfcrowdfunding;

public class BR {
  public static final int _all = 0;
}
