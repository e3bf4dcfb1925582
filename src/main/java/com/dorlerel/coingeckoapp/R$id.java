package com.dorlerel.coingeckoapp;

/**
 * View IDs used in layouts. The bindings below look each one up under a root view, and a missing
 * ID there makes bind throw. Renaming a view in XML changes the name of the constant here.
 */
public abstract class R$id {
  public static int actionButton = 0x7f0a0056;

  public static int addButton = 0x7f0a0073;

  public static int appLogoImageView = 0x7f0a0082;

  public static int coinHeaderTextView = 0x7f0a00d4;

  public static int coinImageView = 0x7f0a00d5;

  public static int coinLogoImageView = 0x7f0a00d6;

  public static int coinNameTextView = 0x7f0a00d7;

  public static int coinSymbolTextView = 0x7f0a00d8;

  public static int currentPriceTextView = 0x7f0a00e9;

  public static int editImageButton = 0x7f0a0113;

  public static int errorPlaceholderLayout = 0x7f0a0120;

  public static int errorSubtitleTextView = 0x7f0a0121;

  public static int errorTitleTextView = 0x7f0a0122;

  public static int headerTitleTextView = 0x7f0a0187;

  public static int iconImageView = 0x7f0a019d;

  public static int imageView = 0x7f0a01a4;

  public static int loadingSpinner = 0x7f0a01c7;

  public static int marketCapLabelTextView = 0x7f0a01ca;

  public static int marketCapLinearLayout = 0x7f0a01cb;

  public static int marketCapTextView = 0x7f0a01cc;

  public static int marketItemLayout = 0x7f0a01cd;

  public static int marketListLayout = 0x7f0a01ce;

  public static int marketListView = 0x7f0a01cf;

  public static int nameTextView = 0x7f0a0215;

  public static int percentageStatusImageView = 0x7f0a0258;

  public static int placeholderCtaButton = 0x7f0a025a;

  public static int placeholderLayout = 0x7f0a025b;

  public static int placeholderLinearLayout = 0x7f0a025c;

  public static int placeholderSubtitleTextView = 0x7f0a025d;

  public static int placeholderTitleTextView = 0x7f0a025e;

  public static int priceChangePercentage24hTextView = 0x7f0a0264;

  public static int priceChangePercentageIndicatorImageView = 0x7f0a0265;

  public static int priceChangePercentageTextView = 0x7f0a0266;

  public static int priceHeaderTextView = 0x7f0a0268;

  public static int priceTextView = 0x7f0a0269;

  public static int progressBar = 0x7f0a026a;

  public static int progressLinearLayout = 0x7f0a026b;

  public static int recyclerView = 0x7f0a0273;

  public static int refreshButton = 0x7f0a0274;

  public static int refreshImageButton = 0x7f0a0275;

  public static int rootLayout = 0x7f0a028b;

  public static int searchEditText = 0x7f0a0298;

  public static int searchLinearLayout = 0x7f0a0299;

  public static int separatorLayout = 0x7f0a02a7;

  public static int sparkline = 0x7f0a02ba;

  public static int sparklineHeaderTextView = 0x7f0a02bb;

  public static int subheaderLayout = 0x7f0a02d4;

  public static int symbolTextView = 0x7f0a02d9;

  public static int timestampTextView = 0x7f0a02fd;

  public static int titleTextView = 0x7f0a0300;

  public static int trendingTextView = 0x7f0a0313;

  public static int volume24hLabelTextView = 0x7f0a032b;

  public static int volume24hTextView = 0x7f0a032c;

  public static int watchlistHeaderLayout = 0x7f0a032d;

  public static int watchlistLayout = 0x7f0a032e;

  public static int watchlistListView = 0x7f0a032f;
}
