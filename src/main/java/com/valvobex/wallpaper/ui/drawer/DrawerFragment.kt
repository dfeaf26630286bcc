/*
 * Fragment that shows the navigation drawer list and turns DrawerViewModel events into navigation.
 * The view model is bound into the layout and asked to refresh on every resume. onViewCreated
 * wires the adapter and subscribes to one event per drawer action. Some events start activities
 * after writing their arguments into KeyValueStore, one opens the rate dialog and one starts
 * subscription. The rest post fragment results keyed "drawer_close" or "to_page" for whichever
 * fragment listens on the same fragment manager.
 */
package com.valvobex.wallpaper.ui.drawer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.showSafely as showDialog
import app.ext.startActivitySafely
import app.kvstore.KeyValueStore
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.DrawerFragmentBinding
import com.valvobex.wallpaper.ui.base.LogLifecycleFragment
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity

class DrawerFragment: LogLifecycleFragment() {

    private var binding: DrawerFragmentBinding by autoCleared()
    private var adapter: DrawerAdapter by autoCleared()
    private val viewModel: DrawerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding receives the view model and the view's lifecycle owner, so LiveData used in
        // the layout updates only while the view exists.
        binding = DrawerFragmentBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the view model is asked to refresh each
        // time the fragment returns to the foreground.
        viewModel.refreshDrawerItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DrawerAdapter()
        binding.drawerRV.adapter = adapter
        // Every observer uses viewLifecycleOwner, so it is removed with the view and a recreated
        // view does not stack duplicate subscriptions.
        viewModel.getCoinsEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().run {
                startActivitySafely(Intent(this, CoinsCenterActivity::class.java).apply {
                    // These puts run while the Intent is built, before startActivitySafely is
                    // called; the arguments go into KeyValueStore, not into the Intent's extras.
                    KeyValueStore.put("source", "navi")
                    KeyValueStore.put("boolean_data", false)
                })
            }
        })
        viewModel.showHistoryEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().run {
                startActivitySafely(Intent(this, MyWallpaperActivity::class.java).apply {
                    KeyValueStore.put("my_wallpaper_args", MyWallpaperArgs("navi", "Diy"))
                })
            }
        })
        viewModel.rateUsEvent.observe(viewLifecycleOwner, EventObserver {
            // Shown on childFragmentManager under TAG, so the dialog is owned by this fragment
            // rather than the activity.
            showDialog(RateUsDialogFragment.newInstance(
                1,
                WallpaperArgs("navi", null)
            ), childFragmentManager, TAG)
        })
        viewModel.closeDrawerEvent.observe(viewLifecycleOwner, EventObserver {
            // Results reach the listener registered for the key on this fragment's parent fragment
            // manager; "drawer_close" carries no data, and "to_page" carries the target page under
            // page_name, so these strings must match the listening side.
            setFragmentResult("drawer_close", Bundle.EMPTY)
        })
        viewModel.toParallaxWallpapersEvent.observe(viewLifecycleOwner, EventObserver {
            setFragmentResult(
                "to_page", bundleOf("page_name" to "4d"))
        })
        viewModel.toVideoWallpapersEvent.observe(viewLifecycleOwner, EventObserver {
            setFragmentResult("to_page", bundleOf("page_name" to "live"))
        })
        viewModel.toGravityWallpapersEvent.observe(viewLifecycleOwner, EventObserver {
            setFragmentResult("to_page", bundleOf("page_name" to "gravity"))
        })
        viewModel.subscribeEvent.observe(viewLifecycleOwner, EventObserver {
            SubscribeActivity.start(requireActivity(), "navi")
        })
        viewModel.toDiyWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().run {
                startActivitySafely(Intent(this, DiyActionActivity::class.java).apply {
                    KeyValueStore.put("source", "navi")
                })
            }
        })
    }

    companion object {
        private const val TAG = "DrawerFragment"
    }
}
