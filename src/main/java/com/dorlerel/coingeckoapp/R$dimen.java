package com.dorlerel.coingeckoapp;

/**
 * Dimension resource IDs for the sparkline image, looked up through Resources to get its size.
 */
public abstract class R$dimen {
  public static int sparkline_height = 0x7f070458;

  public static int sparkline_width = 0x7f070459;
}
