/*
 * Binding property ids; only _all, with id 0, is declared here.
 */
package usp.mlearn.uspmobileapp;

public class BR {
  public static final int _all = 0;
}
