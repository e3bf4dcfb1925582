package com.dorlerel.coingeckoapp;

/**
 * Resource IDs for colors, in dark and light pairs. The values are fixed at build time and must
 * match the packaged resource table, so they should never be edited by hand.
 */
public abstract class R$color {
  public static int color_black = 0x7f06005c;

  public static int color_dark_caption_text = 0x7f06005e;

  public static int color_dark_negative_text = 0x7f06005f;

  public static int color_dark_positive_text = 0x7f060060;

  public static int color_dark_primary_icon = 0x7f060061;

  public static int color_dark_primary_text = 0x7f060062;

  public static int color_dark_secondary_text = 0x7f060063;

  public static int color_dark_separator = 0x7f060064;

  public static int color_light_caption_text = 0x7f060066;

  public static int color_light_negative_text = 0x7f060067;

  public static int color_light_positive_text = 0x7f060068;

  public static int color_light_primary_icon = 0x7f060069;

  public static int color_light_primary_text = 0x7f06006a;

  public static int color_light_secondary_text = 0x7f06006b;

  public static int color_light_separator = 0x7f06006c;

  public static int color_secondary_dark_background = 0x7f06006e;

  public static int color_white = 0x7f06006f;
}
