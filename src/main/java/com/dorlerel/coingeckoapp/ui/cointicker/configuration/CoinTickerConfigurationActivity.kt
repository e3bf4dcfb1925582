/*
 * Lets the user choose which coin a home-screen ticker widget shows, when the widget host opens
 * this screen for a new widget ID. onCreate reads the widget ID and an optional coin-name query
 * from the intent extras, registers the activity with the view model and hands it that query. The
 * view model then drives the screen through onStateChange, which switches between progress, list
 * and error views. Each edit to the search box restarts a 300 ms delayed search on the shared
 * handler. Tapping a coin reaches onSelectCoin, which stores the choice, redraws the widget and
 * returns RESULT_OK with the ID.
 */
package com.dorlerel.coingeckoapp.ui.cointicker.configuration

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.databinding.ActivityCoinTickerConfigurationBinding
import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.models.CoinTickerWidgetItem
import com.dorlerel.coingeckoapp.ui.cointicker.updateAppWidget
import com.dorlerel.coingeckoapp.utilities.initScreenOrientation
import com.dorlerel.coingeckoapp.utilities.ThemeUtils
import com.dorlerel.coingeckoapp.utilities.extensions.services

/**
 * Serves as both the adapter's selection listener and the view model's state listener. Both
 * callbacks touch binding and adapter, so they only work once onCreate has passed the widget ID
 * check and run initializeViews.
 */
class CoinTickerConfigurationActivity : AppCompatActivity(), CoinTickerConfigurationAdapter.Listener,
        CoinTickerConfigurationViewModel.StateChangeListener {
    private lateinit var binding: ActivityCoinTickerConfigurationBinding
    /**
     * Stays INVALID until onCreate reads it from the extras. Saving, redrawing and the returned
     * result all depend on it being a real ID, because onCreate finishes the activity when it is
     * not.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var viewModel: CoinTickerConfigurationViewModel
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so delayed searches run on the UI thread.
     */
    private val handler = Handler()
    private lateinit var adapter: CoinTickerConfigurationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)

        binding = ActivityCoinTickerConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the system bar insets and returns CONSUMED, so the insets are not
        // applied again further down the view tree.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, insets ->
            val systemBarsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                    systemBarsCompat.left, systemBarsCompat.top, systemBarsCompat.right, systemBarsCompat.bottom)
            WindowInsetsCompat.CONSUMED
        }

        initScreenOrientation(this)

        binding.searchEditText.hint = services.localizationService.getLocalizedString("enter_coin_name")

        binding.trendingTextView.text = services.localizationService.getLocalizedString("trending_search")

        // When the intent has no extras, appWidgetId keeps INVALID and the check below ends the
        // activity with the CANCELED result.
        intent.extras?.let {
            appWidgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Returning here leaves viewModel and adapter uninitialized, which is why onDestroy
            // checks isInitialized before removing the listener.
            finish()
            return
        }

        viewModel = ViewModelProvider(this).get(CoinTickerConfigurationViewModel::class.java)
        viewModel.addListener(this)
        // Passes null when the launching intent carries no coin name.
        viewModel.setInitialData(getQuery())

        initializeViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A search still waiting out the typing pause is dropped with the screen.
        handler.removeCallbacksAndMessages(null)
        if (::viewModel.isInitialized) {
            viewModel.removeListener(this)
        }
    }

    /**
     * Every branch sets the visibility of all four areas, so only one of progress, list or error
     * placeholder shows at a time. A Loaded state with an empty list shows the "nothing found"
     * placeholder instead of an empty list.
     */
    override fun onStateChange(state: CoinTickerConfigurationViewModel.State) {
        if (state is CoinTickerConfigurationViewModel.State.Loading) {
            binding.trendingTextView.visibility = View.GONE
            binding.progressLinearLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.errorPlaceholderLayout.visibility = View.GONE
        } else if (state is CoinTickerConfigurationViewModel.State.Loaded) {
            // The cast is unchecked, so a list holding non-Coin items would only fail later, when
            // its elements are read as Coin.
            @Suppress("UNCHECKED_CAST")
            val coins = state.data as List<Coin>
            if (coins.isEmpty()) {
                binding.trendingTextView.visibility = View.GONE
                binding.progressLinearLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.errorPlaceholderLayout.visibility = View.VISIBLE

                binding.errorTitleTextView.text = services.localizationService.getLocalizedString("nothing_found")
                binding.errorSubtitleTextView.text = services.localizationService.getLocalizedString("msg_nothing_found")
            } else {
                // The trending label shows only while the search box is empty, meaning the list is
                // not a search result.
                if (binding.searchEditText.text.isEmpty()) {
                    binding.trendingTextView.visibility = View.VISIBLE
                } else {
                    binding.trendingTextView.visibility = View.GONE
                }
                binding.progressLinearLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.errorPlaceholderLayout.visibility = View.GONE
                adapter.setCoins(coins)
            }
        } else if (state is CoinTickerConfigurationViewModel.State.LoadingFailed) {
            binding.trendingTextView.visibility = View.GONE
            binding.progressLinearLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.errorPlaceholderLayout.visibility = View.VISIBLE

            binding.errorTitleTextView.text = services.localizationService.getLocalizedString("data_unavailable")
            binding.errorSubtitleTextView.text = services.localizationService.getLocalizedString("msg_data_unavailable")
        }
    }

    override fun onSelectCoin(coin: Coin) {
        // Save the selected coin for this widget
        val coinTickerWidgetItem = CoinTickerWidgetItem(appWidgetId, coin.id, coin.name)
        // Deleting before setting keeps a single stored entry per widget ID when a widget is
        // configured again.
        services.widgetService.deleteCoinTickerWidgetItem(appWidgetId)
        services.widgetService.setCoinTickerWidgetItem(coinTickerWidgetItem)

        // Update the widget
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // The provider class name is passed to updateAppWidget together with the currency
        // preference.
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId)
        val appWidgetProvider = appWidgetInfo.provider.className
        val currency = services.appPreferencesService.currency
        updateAppWidget(this, appWidgetManager, appWidgetId, appWidgetProvider, currency)

        // Make sure we pass back the original appWidgetId
        val intent = Intent()
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // RESULT_OK replaces the CANCELED result set in onCreate, so the host keeps the placed
        // widget.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns the "EXTRA_COIN_NAME" string, or null. It is called twice: once to seed the view
     * model and once to fill the search box.
     */
    private fun getQuery(): String? {
        var query: String? = null
        intent.extras?.let {
            query = it.getString("EXTRA_COIN_NAME", null)
        }
        return query
    }

    private fun initializeViews() {
        // Update colors
        val primaryBackgroundColor = ThemeUtils.primaryBackgroundColor
        val secondaryBackgroundColor = ThemeUtils.secondaryBackgroundColor
        val textColor = ThemeUtils.textColor
        val secondaryTextColor = ThemeUtils.secondaryTextColor
        binding.rootLayout.setBackgroundColor(primaryBackgroundColor)
        binding.searchLinearLayout.setBackgroundColor(secondaryBackgroundColor)
        binding.actionButton.setColorFilter(textColor)
        binding.searchEditText.setTextColor(textColor)
        binding.searchEditText.setHintTextColor(secondaryTextColor)
        binding.trendingTextView.setTextColor(secondaryTextColor)
        binding.errorTitleTextView.setTextColor(textColor)
        binding.errorSubtitleTextView.setTextColor(secondaryTextColor)

        // Initialize views
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter receives the view model's selectedCoinIds alongside this activity as its
        // listener.
        adapter = CoinTickerConfigurationAdapter(this, viewModel.selectedCoinIds)
        binding.recyclerView.adapter = adapter
        // The text is set before the TextWatcher is attached, so this prefill schedules no search.
        // The view model already received the same query through setInitialData.
        getQuery()?.let {
            binding.searchEditText.setText(it)
        }
        binding.searchEditText.setOnClickListener {
            val inputMethodManager = getSystemService(InputMethodManager::class.java)
            inputMethodManager?.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
        }
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clears any pending search so that only the last edit in a burst runs. For
                // example, typing "b", "bt" and "btc" 100 ms apart results in a single search for
                // "btc", 300 ms after the last key.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    viewModel.search(s.toString())
                }, 300)
                // The icon changes at once, without waiting for the delayed search.
                updateViews()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // With text present, clearing it goes through the watcher and schedules a search for the
        // empty string. With no text, the activity finishes and keeps the CANCELED result.
        binding.actionButton.setOnClickListener {
            if (binding.searchEditText.text.isNotEmpty()) {
                binding.searchEditText.setText("")
            } else {
                finish()
            }
        }
        // Sets the first icon, because the prefill above ran before the watcher existed.
        updateViews()
    }

    /**
     * Shows a back arrow when the box is empty and a close icon otherwise, matching what the
     * action button does on click.
     */
    private fun updateViews() {
        if (binding.searchEditText.text.isEmpty()) {
            binding.actionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back))
        } else {
            binding.actionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close))
        }
    }
}
