/*
 * Five public static int arrays, each holding one int except attrIdsTriple, which holds three; no
 * code in this class reads them.
 */
package com.valvobex.view;

public final class R$styleable {
  public static final int[] attrIdsFirst = new int[] { 2130968747 };

  public static final int[] attrIdsFourth = new int[] { 2130969177 };

  public static final int[] attrIdsSecond = new int[] { 2130969382 };

  public static final int[] attrIdsThird = new int[] { 2130969060 };

  public static final int[] attrIdsTriple = new int[] { 2130968937, 2130969072, 2130969456 };
}
