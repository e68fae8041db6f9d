/*
 * Holds the binding-variable id table: only _all, with id 0.
 */
package com.fentetix.common;

public class BR {
  public static final int _all = 0;
}
