package com.valvobex.wallpaper.misc.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * True when the app was installed without the split APKs it declares as required (meta-data
 * com.android.vending.splits.required), e.g. a lone base APK copied from another device.
 */
fun Context.isApkIncomplete(): Boolean {
    val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    val splitsRequired = info.metaData?.getBoolean("com.android.vending.splits.required", false) ?: false
    return splitsRequired && info.splitSourceDirs.isNullOrEmpty()
}
