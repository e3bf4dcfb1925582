package com.dorlerel.coingeckoapp;

/**
 * Drawable resource IDs. The dark and light backgrounds come in matching pairs so a theme switch
 * can swap one set for the other.
 */
public abstract class R$drawable {
  public static int background_dark_rounded_button = 0x7f080127;

  public static int background_dark_widget = 0x7f080128;

  public static int background_dark_widget_header = 0x7f080129;

  public static int background_light_rounded_button = 0x7f08012b;

  public static int background_light_widget = 0x7f08012c;

  public static int background_light_widget_header = 0x7f08012d;

  public static int ic_add = 0x7f0801bf;

  public static int ic_app = 0x7f0801c0;

  public static int ic_arrow_back = 0x7f0801c1;

  public static int ic_arrow_drop = 0x7f0801c5;

  public static int ic_arrow_rise = 0x7f0801c6;

  public static int ic_close = 0x7f0801cf;

  public static int ic_done = 0x7f0801d0;
}
