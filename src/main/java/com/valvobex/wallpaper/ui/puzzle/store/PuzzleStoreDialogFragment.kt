/*
 * Shows a fullscreen store dialog with two paged tabs, hints and lives, where each item is bought
 * either with coins or by watching a reward ad. The store contents, the current hint and life
 * counts and a source tag come from the arguments. The pager adapter draws the items and sends buy
 * clicks back here, and onBuyItemForPosition picks the payment path. Coin buys animate the balance
 * down and then run StoreItemPurchaseAction; ad buys post a fragment result and wait for
 * storeRewardStateEvent from PuzzleSharedViewModel. startActionLayoutAnime raises the shown
 * counter and reports the purchase to the shared view model, keeping hintAmount and liveAmount
 * equal to the displayed numbers.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.view.hide as gone
import app.ext.startActivitySafely
import app.listitem.startCoinBalanceAnimation
import com.valvobex.view.show as visiable

import com.google.android.material.tabs.TabLayoutMediator

import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.puzzle.PuzzleStore
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.data.model.puzzle.emptyPuzzleStore
import com.valvobex.wallpaper.databinding.DialogPuzzleStoreBinding
import com.valvobex.wallpaper.databinding.ItemPuzzleStoreTabBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenDialogFragment
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.dialog.DialogSharedViewModel
import com.valvobex.wallpaper.ui.puzzle.PuzzleSharedViewModel

import com.wallpapers.tech.hd.valvobex.R

import app.kvstore.KeyValueStore
import app.listitem.BalanceTextSetter
import app.puzzle.store.StoreItemPurchaseAction
import app.puzzle.store.StoreRewardAction
import app.subscribe.callback.StringCallbackWrapper

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PuzzleStoreDialogFragment : TransparentFullscreenDialogFragment() {
    private var source = ""
    /**
     * When null, initView falls back to emptyPuzzleStore and every buy click makes
     * onBuyItemForPosition return false, which shows the error toast.
     */
    private var store: PuzzleStore? = null
    /**
     * These counters change only when the counter animation in startActionLayoutAnime finishes, so
     * a second purchase started earlier still begins from the old value.
     */
    private var hintAmount = 0
    private var liveAmount = 0

    private val viewModel by viewModels<PuzzleStoreViewModel> { getViewModelFactory() }
    private val dialogSharedViewModel by activityViewModels<DialogSharedViewModel>()
    val puzzleSharedViewModel by activityViewModels<PuzzleSharedViewModel>()

    private var binding: DialogPuzzleStoreBinding by autoCleared()
    /**
     * Created with the fragment, not the view, so puzzleStore and currentUserCoin set on it
     * persist across view recreation.
     */
    private val pagerAdapter = PuzzleStorePagerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A window feature must be requested before the content is set, so this runs before the
        // binding is inflated and returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPuzzleStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Back press and outside taps do nothing here; the close button calls dismissSafely to
            // leave the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener {}
        }
        dialog?.window?.attributes?.windowAnimations = R.style.BottomSlideAnimeStyle
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initView because initView uses store, hintAmount and liveAmount; missing
        // keys give an empty source, a null store and zero counts.
        arguments?.let {
            source = it.getString("source", "")
            store = it.getParcelable(PUZZLE_STORE)
            hintAmount = it.getInt(STORE_HINT, 0)
            liveAmount = it.getInt(STORE_LIVE, 0)
        }
        initView()
        initObserves()
        showListener?.invoke()
    }

    private fun initObserves() {
        // The flag is inverted in changeBottomAdState: true hides the bottom ad view and false
        // shows it.
        dialogSharedViewModel.refreshBottomAdStateEvent.observe(viewLifecycleOwner, EventObserver { show ->
            changeBottomAdState(show)
        })

        // The balance goes both to the header and to the adapter, so the items can compare their
        // price with it.
        viewModel.coinsBalance.observe(viewLifecycleOwner) {
            binding.coinLayout.setBalanceNumber(it)
            pagerAdapter.currentUserCoin = it
        }

        // The loading state for that store type is cleared on every reward result, but the reward
        // action runs only when a reward was granted and the fragment is still attached.
        puzzleSharedViewModel.storeRewardStateEvent.observe(viewLifecycleOwner, EventObserver {
            clearItemLoading(it.storeType)
            if (it.reward && isAdded) {
                StoreRewardAction(this@PuzzleStoreDialogFragment, it).invoke()
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val puzzleStore = store ?: emptyPuzzleStore()
        pagerAdapter.puzzleStore = puzzleStore
        binding.viewPager.adapter = pagerAdapter
        // The two true flags turn on auto refresh and smooth scroll; each tab gets a custom view
        // built for its position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true
        ) { tab, pos ->
            tab.customView = getTabCustomView(pos)
        }.attach()
        // getTabCustomView only sets the first style at creation; this callback restyles all tabs
        // whenever the page changes.
        binding.viewPager.registerOnPageChangeCallback(onPageChangeListener)
        binding.actionHint.setText("x $hintAmount")
        binding.actionLife.setText("x $liveAmount")
        // A false result means the item could not be found, which is reported with a toast;
        // clickItemListener is called either way.
        pagerAdapter.onBuyItemClickListener = { itemType, position ->
            if (!onBuyItemForPosition(itemType, position)) {
                Toast.makeText(
                    requireActivity().applicationContext,
                    R.string.puzzle_live_ad_error_hint,
                    Toast.LENGTH_SHORT
                ).show()
            }
            clickItemListener?.invoke()
        }
        binding.ivClose.setOnClickListener {
            dismissSafely()
        }
        binding.coinLayout.setOnClickListener {
            jumpToCoinsCenter()
        }
        // Every touch event is forwarded to onBottomAdTouchListener and consumed, since the
        // listener returns true.
        binding.adBottomView.setOnTouchListener { v, event ->
            onBottomAdTouchListener?.invoke(event)
            true
        }
    }

    private fun clearItemLoading(type: Int) {
        pagerAdapter.clearAllItemLading(type)
    }

    /**
     * itemType 2 selects the life list and any other value the hint list. For example, itemType 2
     * with position 3 and two life items gives null from getOrNull, so false is returned. True
     * only means a payment path was started; the coin path can still stop for lack of coins.
     */
    private fun onBuyItemForPosition(itemType: Int, position: Int): Boolean {
        val puzzle = store ?: return false
        val items = when (itemType) {
            2 -> puzzle.life
            else -> puzzle.hint
        } ?: return false
        val item = items.getOrNull(position) ?: return false
        // Type 1 items are paid for by watching a reward ad, the others with coins
        if (item.type == 1) {
            onBuyItemForRewardAd(itemType, item, position)
        } else {
            onBuyItemForCoin(itemType, item, position)
        }
        return true
    }

    /**
     * The loading spinner stays on until storeRewardStateEvent clears it for this itemType.
     */
    private fun onBuyItemForRewardAd(itemType: Int, item: StoreItem, position: Int) {
        showItemLoading(itemType, position)
        val bundle = Bundle().apply {
            putString(RESULT_STORE_CODE, REWARD_ITEM_TYPE)
            putInt(RESULT_STORE_TYPE, itemType)
            putInt(RESULT_ITEM_POSITION, position)
            putInt(RESULT_ITEM_AMOUNT, item.amount)
        }
        setFragmentResult(REQUEST_STORE_CODE, bundle)
    }

    /**
     * If the price exceeds the balance, the loading state is cleared and nothing else happens.
     * Otherwise the spinner shows, a one second pause follows, and the header counts down. For
     * example, a balance of 500 and a price of 120 animate from 500 to 380, after which the
     * purchase action runs if the fragment is still added.
     */
    private fun onBuyItemForCoin(itemType: Int, item: StoreItem, position: Int) = lifecycleScope.launch {
        val coin = getCurrentUserCoin()
        if (item.price > coin) {
            clearItemLoading(itemType)
            return@launch
        }
        showItemLoading(itemType, position)
        delay(DELAY_COIN_BUY_TIME)
        val targetCoin = coin - item.price
        val amount = item.amount
        val coinLayout = binding.coinLayout
        startCoinBalanceAnimation(lifecycleScope, coin, targetCoin, 0L, BalanceTextSetter(coinLayout)) {
            if (isAdded) {
                StoreItemPurchaseAction(this@PuzzleStoreDialogFragment, itemType, item, amount).invoke()
            }
        }
    }

    /**
     * Gives 0 before the balance LiveData has a value, so any item with a positive price is
     * refused until then.
     */
    private fun getCurrentUserCoin() = viewModel.coinsBalance.value ?: 0

    private fun jumpToCoinsCenter() {
        val activity = requireActivity()
        val intent = Intent(activity, CoinsCenterActivity::class.java)
        // Both entries are written to KeyValueStore before the coins activity starts.
        KeyValueStore.put("source", source)
        KeyValueStore.put("boolean_data", false)
        activity.startActivitySafely(intent)
    }

    private fun showItemLoading(type: Int, position: Int) {
        pagerAdapter.showLoadingForPosition(type, position)
    }

    /**
     * Index 0 builds the hint tab, styled as selected; every other index builds the life tab,
     * styled as normal.
     */
    private fun getTabCustomView(index: Int): View =
        ItemPuzzleStoreTabBinding.inflate(layoutInflater, binding.tabLayout, false).run {
            when (index) {
                0 -> {
                    ivTabAction.setImageResource(R.drawable.ic_puzzle_scene_src_hint)
                    tvTabText.text = getString(R.string.puzzle_store_tab_hint_text)
                    setTabStyle(llTabView, tvTabText, true)
                }

                else -> {
                    ivTabAction.setImageResource(R.drawable.ic_puzzle_scene_src_live)
                    tvTabText.text = getString(R.string.puzzle_store_tab_life_text)
                    setTabStyle(llTabView, tvTabText, false)
                }
            }
            root
        }

    /**
     * Styles the tab at pos as selected and all others as normal, skipping tabs without a custom
     * view. For example, with tabCount 2 and pos 1, tab 0 becomes normal and tab 1 selected.
     * Returns at once when there are no tabs.
     */
    private fun selectTab(pos: Int) {
        val tabLayout = binding.tabLayout
        val tabCount = tabLayout.tabCount
        var i = 0
        if (tabCount <= 0) return
        while (true) {
            val tab = tabLayout.getTabAt(i)?.customView
            if (tab != null) {
                val ll = tab.findViewById<LinearLayout>(R.id.ll_tab_view)!!
                val tv = tab.findViewById<AppCompatTextView>(R.id.tv_tab_text)!!
                if (i == pos) {
                    setTabStyle(ll, tv, true)
                } else {
                    setTabStyle(ll, tv, false)
                }
            }
            val j = i + 1
            if (j >= tabCount) {
                break
            }
            i = j
        }
    }

    /**
     * The selected style adds a rounded background and the select text color; the normal style
     * removes the background and uses the normal color.
     */
    private fun setTabStyle(ll: LinearLayout, tv: AppCompatTextView, selected: Boolean) {
        if (selected) {
            ll.setBackgroundResource(R.drawable.bg_shape_corners_10_solid_d1beed)
            tv.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.puzzle_store_tab_text_select_color)
            )
        } else {
            ll.background = null
            tv.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.puzzle_store_tab_text_normal_color)
            )
        }
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectTab(position)
        }
    }

    private fun changeBottomAdState(show: Boolean) {
        if (show) {
            binding.adBottomView.gone()
        } else {
            binding.adBottomView.visiable()
        }
    }

    /**
     * itemType 2 means lives, any other value hints. The counter animates from current to current
     * plus amount; for example, liveAmount 3 and amount 5 count "x 3" up to "x 8". Then the icon
     * wobbles for 300 ms, played twice because repeatCount is 1, the loading state clears, the
     * shared view model gets the purchase, and the field is set to the target.
     */
    fun startActionLayoutAnime(itemType: Int, position: Int, amount: Int, price: Int) {
        val isTypeLive = itemType == 2
        val actionLayout = if (isTypeLive) binding.actionLife else binding.actionHint
        val current = if (isTypeLive) liveAmount else hintAmount
        val target = current + amount
        startCoinBalanceAnimation(
            lifecycleScope, current, target, 0L, StringCallbackWrapper { value: String ->
                actionLayout.setText("x $value")
            }) {
            ObjectAnimator.ofFloat(
                actionLayout.actionView, "rotation", -15f, 15f, -5f, 5f, 0f
            ).apply {
                this.duration = 300L
                this.repeatCount = 1
                this.start()
            }
            clearItemLoading(itemType)
            if (isTypeLive) {
                puzzleSharedViewModel.tryBuyStoreLive(position, amount, price)
                liveAmount = target
            } else {
                puzzleSharedViewModel.tryBuyStoreHint(position, amount, price)
                hintAmount = target
            }
        }
    }

    companion object {
        private const val TAG = "PuzzleStoreDialog"

        /**
         * Request key and bundle keys of the fragment result sent by onBuyItemForRewardAd.
         */
        const val REQUEST_STORE_CODE = "request_store_code"
        const val RESULT_STORE_CODE = "result_store_code"
        const val RESULT_STORE_TYPE = "result_store_type"
        const val RESULT_ITEM_POSITION = "store_item_position"
        const val RESULT_ITEM_AMOUNT = "store_item_amount"
        const val REWARD_ITEM_TYPE = "reward_item"

        /**
         * Pause in milliseconds between showing the spinner and starting the coin countdown.
         */
        private const val DELAY_COIN_BUY_TIME = 1000L

        /**
         * Argument keys read in onViewCreated.
         */
        private const val PUZZLE_STORE = "puzzle_store"
        private const val STORE_HINT = "store_hint"
        private const val STORE_LIVE = "store_live"
        /**
         * These companion listeners are shared by every instance and stay set after the dialog
         * closes, until they are replaced or set to null.
         */
        var showListener: (() -> Unit)? = null
        var onBottomAdTouchListener: ((MotionEvent) -> Unit)? = null
        var clickItemListener: (() -> Unit)? = null

        val bundle = Bundle()
    }
}
