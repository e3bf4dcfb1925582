package com.dorlerel.coingeckoapp.ui.cointicker

import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.WidgetHost
import com.dorlerel.coingeckoapp.models.CoinTickerWidgetItem
import com.dorlerel.coingeckoapp.utilities.extensions.services
import org.junit.Assert.assertEquals
import org.junit.Test

class CoinTickerWidgetTest : AppTest() {

    @Test
    fun smallTickerShowsTheCoinsPriceAndChange() {
        val host = WidgetHost(app)
        services.widgetService.setCoinTickerWidgetItem(CoinTickerWidgetItem(100, "bitcoin", "Bitcoin"))
        val id = host.place(CoinTickerWidgetSmallProvider::class.java, 110)
        waitUntil { host.texts(id)["priceTextView"]?.isNotEmpty() == true }
        val texts = host.texts(id)
        assertEquals("Bitcoin", texts["coinNameTextView"])
        assertEquals("$64,123", texts["priceTextView"])
        assertEquals("2.4%", texts["priceChangePercentage24hTextView"])
    }
}
