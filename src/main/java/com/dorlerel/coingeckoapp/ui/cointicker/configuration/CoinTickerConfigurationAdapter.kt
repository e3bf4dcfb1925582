/*
 * Shows a RecyclerView list of coins for the ticker configuration screen, with a done icon on each
 * coin whose id is in selectedCoinIds and an add icon on the rest. setCoins replaces the list,
 * moves selected coins to the front and redraws every row. Each row shows the coin's name, symbol
 * and logo in theme colors, and a tap on a row hands that coin to the Listener. The selected ids
 * are fixed when the adapter is built, and setCoins does not change them.
 */
package com.dorlerel.coingeckoapp.ui.cointicker.configuration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.databinding.ItemCoinBinding
import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.models.thumbURL
import com.dorlerel.coingeckoapp.utilities.ThemeUtils

class CoinTickerConfigurationAdapter(
    val listener: Listener,
    val selectedCoinIds: List<String>
) : RecyclerView.Adapter<CoinTickerConfigurationAdapter.ViewHolder>() {

    interface Listener {
        fun onSelectCoin(coin: Coin)
    }

    private var coins = listOf<Coin>()
    fun setCoins(coins: List<Coin>) {
        // Selected coins are listed first
        this.coins = coins.sortedWith(compareByDescending { selectedCoinIds.contains(it.id) })
        // No diffing is done, so every visible row is rebound after each update.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCoinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return coins.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(coins[position])
    }

    /**
     * Both colors are read once, when the adapter is built, and every bind uses these stored
     * values.
     */
    val textColor = ThemeUtils.textColor
    val secondaryTextColor = ThemeUtils.secondaryTextColor

    inner class ViewHolder(private val binding: ItemCoinBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(coin: Coin) {
            binding.coinNameTextView.setTextColor(textColor)
            binding.coinSymbolTextView.setTextColor(secondaryTextColor)
            binding.imageView.setColorFilter(textColor)
            // The thumbnail URL is used when thumbURL() returns one; on null the coin's image
            // field is loaded instead.
            Glide.with(binding.coinLogoImageView.context).load(coin.thumbURL() ?: coin.image).into(binding.coinLogoImageView)
            binding.coinNameTextView.text = coin.name
            binding.coinSymbolTextView.text = coin.symbol

            // The check is a linear scan of selectedCoinIds on every bind.
            val isSelected = selectedCoinIds.any { it == coin.id }
            binding.imageView.setImageDrawable(
                if (isSelected) {
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_done)
                } else {
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_add)
                }
            )

            // The listener is set again on every bind so that a recycled row reports the coin it
            // now shows.
            binding.root.setOnClickListener { listener.onSelectCoin(coin) }
        }
    }
}
