package com.dorlerel.coingeckoapp;

/**
 * Layout resource IDs. The numeric suffixes on the ticker widget layouts are part of the resource
 * names. Only the bindings below show which layout goes with which code.
 */
public abstract class R$layout {
  public static int activity_coin_ticker_configuration = 0x7f0d001c;

  public static int item_coin = 0x7f0d004c;

  public static int item_widget_coin = 0x7f0d004d;

  public static int layout_coin_ticker_widget_medium_119 = 0x7f0d004e;

  public static int layout_coin_ticker_widget_medium_139 = 0x7f0d004f;

  public static int layout_coin_ticker_widget_medium_54 = 0x7f0d0050;

  public static int layout_coin_ticker_widget_medium_82 = 0x7f0d0051;

  public static int layout_coin_ticker_widget_medium_90 = 0x7f0d0052;

  public static int layout_coin_ticker_widget_small_101 = 0x7f0d0053;

  public static int layout_coin_ticker_widget_small_110 = 0x7f0d0054;

  public static int layout_coin_ticker_widget_small_122 = 0x7f0d0055;

  public static int layout_coin_ticker_widget_small_133 = 0x7f0d0056;

  public static int layout_coin_ticker_widget_small_180 = 0x7f0d0057;

  public static int layout_coin_ticker_widget_small_54 = 0x7f0d0058;

  public static int layout_coin_ticker_widget_small_62 = 0x7f0d0059;

  public static int layout_coin_ticker_widget_small_69 = 0x7f0d005a;

  public static int layout_coin_ticker_widget_small_82 = 0x7f0d005b;

  public static int layout_coin_ticker_widget_small_90 = 0x7f0d005c;

  public static int layout_market_list_widget = 0x7f0d005d;

  public static int layout_watchlist_widget = 0x7f0d005e;
}
