/*
 * Loads the coins for the ticker configuration screen through a small state machine.
 * setInitialData or search starts a load, which calls the market service's coin search for a
 * non-empty query and the trending list otherwise. The reply becomes a LoadSuccess or LoadFailure
 * event, and transition turns the current state plus that event into the next state. setState
 * stores the new state and notifies every registered listener. A load counter lets only the newest
 * request's reply reach transition.
 */
package com.dorlerel.coingeckoapp.ui.cointicker.configuration

import androidx.lifecycle.ViewModel
import com.dorlerel.coingeckoapp.core.ResultHandler
import com.dorlerel.coingeckoapp.models.SearchResult
import com.dorlerel.coingeckoapp.models.TrendingSearchResult
import com.dorlerel.coingeckoapp.utilities.extensions.services

class CoinTickerConfigurationViewModel : ViewModel() {

    sealed class State {
        object Loading : State()
        class Loaded(val data: Any?) : State()
        abstract class RetryingLoad protected constructor() : State()
        object LoadingFailed : State()
    }

    sealed class Event {
        class LoadSuccess(val data: Any?) : Event()
        object LoadFailure : Event()
        class Search(val query: String) : Event()
    }

    interface StateChangeListener {
        fun onStateChange(state: State)
    }

    private val listeners = mutableListOf<StateChangeListener>()
    private fun setState(state: State) {
        this.state = state
        // Listeners run in the order they were added, on whichever thread calls setState.
        listeners.forEach { it.onStateChange(state) }
    }

    /**
     * Starting in Loading lets the reply to the first load from setInitialData be accepted without
     * a Search event.
     */
    private var state: State = State.Loading
    val selectedCoinIds = services.widgetService.coinTickerWidgetItems.map { it.coinId }

    /**
     * Unlike search, this does not set Loading first, so it only works while the state is still
     * Loading.
     */
    fun setInitialData(query: String?) {
        load(query)
    }

    fun addListener(listener: StateChangeListener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: StateChangeListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun search(query: String) {
        transition(Event.Search(query))
    }

    private var loadCount = 0

    private fun load(query: String?) {
        // Each load takes a new number. For example, a search for "bt" gets 1 and a search for
        // "btc" gets 2; when the reply for 1 arrives, loadCount is 2, so that reply is ignored.
        val loadNumber = ++loadCount
        // A null or empty query loads the trending coins instead.
        if (query != null && query.isNotEmpty()) {
            services.marketService.searchCoins(query, resultHandler = object : ResultHandler<SearchResult> {
                override fun onSuccess(result: SearchResult) {
                    // Drops a reply to any load but the latest one, so a slow earlier search,
                    // even for the same query, cannot overwrite newer results.
                    if (loadNumber != loadCount) return
                    transition(Event.LoadSuccess(result.coins))
                }

                override fun onFailure() {
                    if (loadNumber != loadCount) return
                    transition(Event.LoadFailure)
                }
            })
        } else {
            services.marketService.fetchTrendingCoins(
                resultHandler = object : ResultHandler<TrendingSearchResult> {
                    override fun onSuccess(result: TrendingSearchResult) {
                        if (loadNumber != loadCount) return
                        // Trending entries wrap each coin in item, so they are unwrapped to give
                        // the same list shape that a search returns.
                        transition(Event.LoadSuccess(result.coins.map { it.item }))
                    }

                    override fun onFailure() {
                        if (loadNumber != loadCount) return
                        transition(Event.LoadFailure)
                    }
                })
        }
    }

    private fun transition(event: Event) {
        // Any state and event pair not matched below, such as a load reply while the state is
        // already Loaded, throws IllegalStateException through error().
        when {
            state is State.Loading && event is Event.LoadSuccess -> {
                setState(State.Loaded(event.data))
            }
            state is State.Loading && event is Event.LoadFailure -> {
                setState(State.LoadingFailed)
            }
            state is State.RetryingLoad && event is Event.LoadSuccess -> {
                setState(State.Loaded(event.data))
            }
            state is State.RetryingLoad && event is Event.LoadFailure -> {
                setState(State.LoadingFailed)
            }
            // A search is accepted in any state. The state is reset to Loading before the load
            // starts, so the reply to that load finds a state that accepts it.
            event is Event.Search -> {
                setState(State.Loading)
                load(event.query)
            }
            else -> error("invalid event $event for state $state ")
        }
    }
}
