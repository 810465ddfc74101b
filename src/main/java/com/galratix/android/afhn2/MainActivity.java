/*
 * The launcher screen is the employee login screen unchanged, so instanceof EmpLogin checks hold
 * for it.
 */
package com.galratix.android.afhn2;

public class MainActivity extends EmpLogin {}
