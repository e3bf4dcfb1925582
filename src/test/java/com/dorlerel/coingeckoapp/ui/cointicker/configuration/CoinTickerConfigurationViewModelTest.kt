/*
 * Checks that the coin ticker configuration view model reports each load to its listeners as a
 * Loading state followed by Loaded or LoadingFailed, and that only the newest search's reply is
 * passed on. One shared listener records every state as a string, so each test compares the whole
 * sequence with a single list.
 */
package com.dorlerel.coingeckoapp.ui.cointicker.configuration

import android.os.Looper
import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.ui.cointicker.configuration.CoinTickerConfigurationViewModel.State
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CoinTickerConfigurationViewModelTest : AppTest() {

    /**
     * States are recorded in arrival order, and both tests assert on the full list, so any extra
     * or repeated notification makes them fail.
     */
    private val states = mutableListOf<String>()
    private val listener = object : CoinTickerConfigurationViewModel.StateChangeListener {
        override fun onStateChange(state: State) {
            // The cast is unchecked. A Loaded state holding bitcoin and tether is recorded as
            // "Loaded bitcoin, tether", because joinToString uses ", " between ids after the
            // prefix.
            @Suppress("UNCHECKED_CAST")
            states += when (state) {
                is State.Loaded -> (state.data as List<Coin>).joinToString(prefix = "Loaded ") { it.id }
                else -> state.javaClass.simpleName
            }
        }
    }

    @Test
    fun eachLoadGoesFromLoadingToLoadedOrFailed() {
        val viewModel = CoinTickerConfigurationViewModel()
        viewModel.addListener(listener)
        // The same listener is added twice, yet the first assertion expects a single entry, so a
        // repeated registration must not double the notifications.
        viewModel.addListener(listener)
        // With null initial data, the first recorded state is already Loaded, with no Loading
        // before it.
        viewModel.setInitialData(null)
        waitUntil { states.isNotEmpty() }
        assertEquals(listOf("Loaded solana, bitcoin, dogecoin, ethereum, cardano, ripple, tether"), states)

        viewModel.search("bit")
        // Three entries are the initial Loaded plus Loading and Loaded for "bit".
        waitUntil { states.size == 3 }
        server.unavailable = true
        viewModel.search("eth")
        waitUntil { states.size == 5 }
        server.unavailable = false
        // The same query is searched again after the failure, and it produces a fresh Loading and
        // a result instead of the failed one.
        viewModel.search("eth")
        waitUntil { states.size == 7 }
        assertEquals(listOf("Loading", "Loaded bitcoin", "Loading", "LoadingFailed", "Loading", "Loaded ethereum, tether"), states.drop(1))
    }

    @Test
    fun aReplyToAnEarlierSearchIsDropped() {
        val viewModel = CoinTickerConfigurationViewModel()
        viewModel.addListener(listener)
        viewModel.search("bit")
        viewModel.search("sol")
        viewModel.search("sol")
        waitUntil { states.last() != "Loading" }
        // all replies are in by now; only the last search's reaches the listener
        Thread.sleep(300)
        // Runs any tasks still posted to the main looper, so a late reply would be recorded before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        // Three searches give three Loading states but only one Loaded, which is the reply to the
        // last "sol".
        assertEquals(listOf("Loading", "Loading", "Loading", "Loaded solana"), states)
    }
}
