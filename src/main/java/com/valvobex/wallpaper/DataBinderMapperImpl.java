/*
 * Maps this module's 19 data-bound layouts to their binding classes. A layout resource id is first
 * turned into a local code from 1 to 19 through INTERNAL_LAYOUT_ID_LOOKUP. The single-view
 * getDataBinder then switches on that code, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching BindingImpl. WallpaperLayoutTags maps the same
 * tags back to layout ids for getLayoutId, and WallpaperBrIds names binding variable ids for
 * convertBrIdToString. Static initializers fill the three tables once when their classes load, and
 * the methods shown here only read them.
 */
package com.valvobex.wallpaper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvobex.wallpaper.databinding.ActivityCoinsCenterBindingImpl;
import com.valvobex.wallpaper.databinding.CoinCenterVipTaskBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInDialogSubTaskLargeBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInDialogSubTaskSmallBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInSubTaskBindingImpl;
import com.valvobex.wallpaper.databinding.DailyCheckInBindingImpl;
import com.valvobex.wallpaper.databinding.DrawerFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.ItemMyWallpaperBindingImpl;
import com.valvobex.wallpaper.databinding.MainFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.NewUserRewardDialogFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.PrivacyDialogBindingImpl;
import com.valvobex.wallpaper.databinding.RateUsFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.SectionTitleItemBindingImpl;
import com.valvobex.wallpaper.databinding.WallpaperItemBindingImpl;
import com.valvobex.wallpaper.databinding.WallpaperItemMysteryBindingImpl;
import com.valvobex.wallpaper.databinding.WallpapersFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.WatchAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
     * "not a layout of this module" without clashing with a real code.
     */
    private static final int LAYOUT_ACTIVITYCOINSCENTER = 1;

    private static final int LAYOUT_COINCENTERVIPTASK = 2;

    private static final int LAYOUT_CONTINUOUSCHECKIN = 3;

    private static final int LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKLARGE = 4;

    private static final int LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKSMALL = 5;

    private static final int LAYOUT_CONTINUOUSCHECKINFRAGMENT = 6;

    private static final int LAYOUT_CONTINUOUSCHECKINSUBTASK = 7;

    private static final int LAYOUT_DAILYCHECKIN = 8;

    private static final int LAYOUT_DRAWERFRAGMENT = 9;

    private static final int LAYOUT_ITEMMYWALLPAPER = 10;

    private static final int LAYOUT_MAINFRAGMENT = 11;

    private static final int LAYOUT_NEWUSERREWARDDIALOGFRAGMENT = 12;

    private static final int LAYOUT_PRIVACYDIALOG = 13;

    private static final int LAYOUT_RATEUSFRAGMENT = 14;

    private static final int LAYOUT_SECTIONTITLEITEM = 15;

    private static final int LAYOUT_WALLPAPERITEM = 16;

    private static final int LAYOUT_WALLPAPERITEMMYSTERY = 17;

    private static final int LAYOUT_WALLPAPERSFRAGMENT = 18;

    /**
     * The highest code, 19, equals the number of layouts and the capacity given to
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    private static final int LAYOUT_WATCHAD = 19;

    /**
     * Keys are R.layout ids from com.wallpapers.tech.hd.valvobex.R and values are the local codes
     * above; each of the 19 layouts is put once, so no entry overwrites another.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

    static {
        // A layout that gets a case in getDataBinder must also be put here; without an entry its
        // lookup yields 0 and the method returns null instead of a binding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.activity_coins_center, LAYOUT_ACTIVITYCOINSCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.coin_center_vip_task, LAYOUT_COINCENTERVIPTASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in, LAYOUT_CONTINUOUSCHECKIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in_dialog_sub_task_large, LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKLARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in_dialog_sub_task_small, LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKSMALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in_fragment, LAYOUT_CONTINUOUSCHECKINFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in_sub_task, LAYOUT_CONTINUOUSCHECKINSUBTASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.daily_check_in, LAYOUT_DAILYCHECKIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.drawer_fragment, LAYOUT_DRAWERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.item_my_wallpaper, LAYOUT_ITEMMYWALLPAPER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.new_user_reward_dialog_fragment, LAYOUT_NEWUSERREWARDDIALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.privacy_dialog, LAYOUT_PRIVACYDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.rate_us_fragment, LAYOUT_RATEUSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.section_title_item, LAYOUT_SECTIONTITLEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.wallpaper_item, LAYOUT_WALLPAPERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.wallpaper_item_mystery, LAYOUT_WALLPAPERITEMMYSTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.wallpapers_fragment, LAYOUT_WALLPAPERSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.wallpapers.tech.hd.valvobex.R.layout.watch_ad, LAYOUT_WATCHAD);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Mappers of other modules are listed so their layouts and ids also resolve. This includes
        // the com.valvobex.view mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // A new instance of each mapper is built on every call; neither is cached in this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valvobex.view.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
        int layoutId) {
        // For example, R.layout.watch_ad yields 19 and reaches the LAYOUT_WATCHAD case, while a
        // layout id from another module yields 0 and skips straight to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for this module's layouts, and a null tag is rejected with a
            // RuntimeException before any binding is built, since every case below compares it to
            // a fixed string.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a new binding or throws, so no case falls through into the
            // next, and the 19 cases cover every code the lookup can produce.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCOINSCENTER: {
                    // The tag must equal the string exactly: "layout/activity_coins_center_0"
                    // returns ActivityCoinsCenterBindingImpl, while any other non-null tag, such
                    // as one meant for another layout, throws IllegalArgumentException.
                    if ("layout/activity_coins_center_0".equals(tag)) {
                        return new ActivityCoinsCenterBindingImpl(component, view);
                    }
                    // The received tag is joined by string concatenation, so a tag that is not a
                    // String shows up through its toString result.
                    throw new IllegalArgumentException("The tag for activity_coins_center is invalid. Received: " + tag);
                }
                case  LAYOUT_COINCENTERVIPTASK: {
                    if ("layout/coin_center_vip_task_0".equals(tag)) {
                        return new CoinCenterVipTaskBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coin_center_vip_task is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTINUOUSCHECKIN: {
                    if ("layout/continuous_check_in_0".equals(tag)) {
                        return new ContinuousCheckInBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for continuous_check_in is invalid. Received: " + tag);
                }
                // The large and small dialog sub-task layouts have separate codes, 4 and 5, and
                // separate tags, so a view tagged for one is rejected by the other's case.
                case  LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKLARGE: {
                    if ("layout/continuous_check_in_dialog_sub_task_large_0".equals(tag)) {
                        return new ContinuousCheckInDialogSubTaskLargeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for continuous_check_in_dialog_sub_task_large is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKSMALL: {
                    if ("layout/continuous_check_in_dialog_sub_task_small_0".equals(tag)) {
                        return new ContinuousCheckInDialogSubTaskSmallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for continuous_check_in_dialog_sub_task_small is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTINUOUSCHECKINFRAGMENT: {
                    if ("layout/continuous_check_in_fragment_0".equals(tag)) {
                        return new ContinuousCheckInFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for continuous_check_in_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTINUOUSCHECKINSUBTASK: {
                    if ("layout/continuous_check_in_sub_task_0".equals(tag)) {
                        return new ContinuousCheckInSubTaskBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for continuous_check_in_sub_task is invalid. Received: " + tag);
                }
                case  LAYOUT_DAILYCHECKIN: {
                    if ("layout/daily_check_in_0".equals(tag)) {
                        return new DailyCheckInBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for daily_check_in is invalid. Received: " + tag);
                }
                case  LAYOUT_DRAWERFRAGMENT: {
                    if ("layout/drawer_fragment_0".equals(tag)) {
                        return new DrawerFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for drawer_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMYWALLPAPER: {
                    if ("layout/item_my_wallpaper_0".equals(tag)) {
                        return new ItemMyWallpaperBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_wallpaper is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINFRAGMENT: {
                    if ("layout/main_fragment_0".equals(tag)) {
                        return new MainFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_NEWUSERREWARDDIALOGFRAGMENT: {
                    if ("layout/new_user_reward_dialog_fragment_0".equals(tag)) {
                        return new NewUserRewardDialogFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for new_user_reward_dialog_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PRIVACYDIALOG: {
                    if ("layout/privacy_dialog_0".equals(tag)) {
                        return new PrivacyDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for privacy_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_RATEUSFRAGMENT: {
                    if ("layout/rate_us_fragment_0".equals(tag)) {
                        return new RateUsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rate_us_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SECTIONTITLEITEM: {
                    if ("layout/section_title_item_0".equals(tag)) {
                        return new SectionTitleItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for section_title_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WALLPAPERITEM: {
                    if ("layout/wallpaper_item_0".equals(tag)) {
                        return new WallpaperItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_item is invalid. Received: " + tag);
                }
                // wallpaper_item and wallpaper_item_mystery are kept apart: equals compares the
                // whole string, so "layout/wallpaper_item_0" does not pass this check and this tag
                // does not pass the wallpaper_item one.
                case  LAYOUT_WALLPAPERITEMMYSTERY: {
                    if ("layout/wallpaper_item_mystery_0".equals(tag)) {
                        return new WallpaperItemMysteryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_item_mystery is invalid. Received: " + tag);
                }
                case  LAYOUT_WALLPAPERSFRAGMENT: {
                    if ("layout/wallpapers_fragment_0".equals(tag)) {
                        return new WallpapersFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wallpapers_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_WATCHAD: {
                    if ("layout/watch_ad_0".equals(tag)) {
                        return new WatchAdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for watch_ad is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, so callers get null
        // rather than an exception for layouts this mapper does not own.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
        int layoutId) {
        // Null or empty arrays return null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked. When that tag is present, or the layout belongs to
        // another module, the method returns null, so no binding for any of the 19 layouts is
        // created through this multi-view form.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without a map lookup.
        if (tag == null) {
            return 0;
        }
        // An exact tag maps back to its R.layout id: "layout/watch_ad_0" gives R.layout.watch_ad,
        // which INTERNAL_LAYOUT_ID_LOOKUP turns into 19. Any tag not among the 19, including one
        // from another module, gives 0.
        Integer tmpVal = WallpaperLayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id outside 0 to 5.
        String tmpVal = WallpaperBrIds.idToBrName.get(localId);
        return tmpVal;
    }
    /**
     * Id 0 is "_all" and ids 1 to 5 are binding variable names; ids 3 and 4 stay separate because
     * "viewModel" and "viewmodel" differ in case.
     */
    public static class WallpaperBrIds {

        public static final SparseArray<String> idToBrName = new SparseArray<String>(6);
        static {
            idToBrName.put(0, "_all");
            idToBrName.put(1, "item");
            idToBrName.put(2, "task");
            idToBrName.put(3, "viewModel");
            idToBrName.put(4, "viewmodel");
            idToBrName.put(5, "wallpaper");
        }
    }
    /**
     * Holds the reverse of the switch in getDataBinder: each key is the exact tag one case
     * accepts, and each value is the layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case's
     * code, so the two tables have to change together.
     */
    public static class WallpaperLayoutTags {

        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(19);
        static {
            // Every key is "layout/" plus the layout resource name plus "_0", the same string its
            // getDataBinder case compares against.
            tagToLayoutId.put("layout/activity_coins_center_0", com.wallpapers.tech.hd.valvobex.R.layout.activity_coins_center);
            tagToLayoutId.put("layout/coin_center_vip_task_0", com.wallpapers.tech.hd.valvobex.R.layout.coin_center_vip_task);
            tagToLayoutId.put("layout/continuous_check_in_0", com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in);
            tagToLayoutId.put("layout/continuous_check_in_dialog_sub_task_large_0", com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in_dialog_sub_task_large);
            tagToLayoutId.put("layout/continuous_check_in_dialog_sub_task_small_0", com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in_dialog_sub_task_small);
            tagToLayoutId.put("layout/continuous_check_in_fragment_0", com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in_fragment);
            tagToLayoutId.put("layout/continuous_check_in_sub_task_0", com.wallpapers.tech.hd.valvobex.R.layout.continuous_check_in_sub_task);
            tagToLayoutId.put("layout/daily_check_in_0", com.wallpapers.tech.hd.valvobex.R.layout.daily_check_in);
            tagToLayoutId.put("layout/drawer_fragment_0", com.wallpapers.tech.hd.valvobex.R.layout.drawer_fragment);
            tagToLayoutId.put("layout/item_my_wallpaper_0", com.wallpapers.tech.hd.valvobex.R.layout.item_my_wallpaper);
            tagToLayoutId.put("layout/main_fragment_0", com.wallpapers.tech.hd.valvobex.R.layout.main_fragment);
            tagToLayoutId.put("layout/new_user_reward_dialog_fragment_0", com.wallpapers.tech.hd.valvobex.R.layout.new_user_reward_dialog_fragment);
            tagToLayoutId.put("layout/privacy_dialog_0", com.wallpapers.tech.hd.valvobex.R.layout.privacy_dialog);
            tagToLayoutId.put("layout/rate_us_fragment_0", com.wallpapers.tech.hd.valvobex.R.layout.rate_us_fragment);
            tagToLayoutId.put("layout/section_title_item_0", com.wallpapers.tech.hd.valvobex.R.layout.section_title_item);
            tagToLayoutId.put("layout/wallpaper_item_0", com.wallpapers.tech.hd.valvobex.R.layout.wallpaper_item);
            tagToLayoutId.put("layout/wallpaper_item_mystery_0", com.wallpapers.tech.hd.valvobex.R.layout.wallpaper_item_mystery);
            tagToLayoutId.put("layout/wallpapers_fragment_0", com.wallpapers.tech.hd.valvobex.R.layout.wallpapers_fragment);
            tagToLayoutId.put("layout/watch_ad_0", com.wallpapers.tech.hd.valvobex.R.layout.watch_ad);
        }
    }
}
