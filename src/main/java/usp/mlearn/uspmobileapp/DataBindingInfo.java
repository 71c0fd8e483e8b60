/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package usp.mlearn.uspmobileapp;

public class DataBindingInfo {}
