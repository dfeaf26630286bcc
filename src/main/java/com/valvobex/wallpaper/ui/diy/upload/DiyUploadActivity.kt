/*
 * Lets the user give a DIY wallpaper a title and designer name and then upload it. initView loads
 * the wallpaper from KeyValueStore, wires the toolbar, the upload button and two text watchers,
 * renders the preview and at once shows an instructions dialog. initObserves passes the wallpaper
 * to the view model and shows or hides a loading dialog as uploadLoading changes. Typed text is
 * copied into the view model, which decides whether the upload button is enabled, and the upload
 * callback shows a result dialog. The exits route through closeCurrentPager, which opens the diy
 * wallpaper page and finishes, and onDestroy replaces the callbacks left on the dialogs' shared
 * objects.
 */
package com.valvobex.wallpaper.ui.diy.upload

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyUploadBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.dialog.MessageDialog
import com.wallpapers.tech.hd.valvobex.R
import app.analytics.AnalyticsEvents
import app.kvstore.KeyValueStore
import app.diy.getWallpaperType
import app.diy.openMyWallpaperDiy
import app.diy.releaseDiyViews
import app.util.StatusBarUtils
import app.ext.dismissSafely as dismissDialog
import app.ext.showSafely as showDialog
import com.valvobex.wallpaper.getViewModelFactory as viewModelFactory

class DiyUploadActivity : BaseBindActivity<ActivityDiyUploadBinding>() {

    private val viewModel: DiyUploadViewModel by viewModels { viewModelFactory() }

    private var loadingDialog: LoadingDialog? = null

    private var source: String = ""
    private var diyType = 1
    /**
     * lateinit is assigned in initView, so reading it in initObserves or reportExtraBundle before
     * initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var diyWallpaper: DiyWallpaper

    override fun getViewBinding() =
        ActivityDiyUploadBinding.inflate(layoutInflater, null, false)

    override fun initObserves() {
        // Log the report show event
        AnalyticsEvents.logLayoutItemExtra(
            "upload",
            "show",
            reportExtraBundle,
        )

        // The view model reads the wallpaper from this property, so it has to be set before the
        // upload button can be pressed.
        viewModel.diyWallpaper = diyWallpaper

        // Show or hide the loading dialog while uploading
        viewModel.uploadLoading.observe(this) { loading ->
            if (loading) {
                showLoadingDialog()
            } else {
                // Only the most recent loading dialog is dismissed, because showLoadingDialog
                // replaces this field each time loading turns true.
                loadingDialog?.let { dismissDialog(it) }
            }
        }
    }

    override fun initView() {
        // Fit the status bar
        StatusBarUtils.fitFakeStatusBar(this, binding.fakeStatusBar)

        source = KeyValueStore.getString("source", "")
        diyType = KeyValueStore.getInt("diy_type", 1)
        // A null stored value falls back to emptyDiyWallpaper(). The nullable cast accepts null,
        // but a stored object of another type would throw ClassCastException.
        diyWallpaper = KeyValueStore.getObject("diy_wallpaper") as DiyWallpaper?
            ?: emptyDiyWallpaper()

        // Set the click event for the navigation button
        binding.toolbar.setNavigationOnClickListener {
            // Log the close event
            val extraBundle = reportExtraBundle
            // The getter builds a fresh Bundle on every read, so this reason key goes only with
            // this close event and not with later reports.
            extraBundle.putString("reason", "back")
            AnalyticsEvents.logLayoutItemExtra("upload", "close", extraBundle)

            // Close the current page
            closeCurrentPager()
        }

        // Set the click event for the upload button
        binding.uploadBtn.setOnClickListener {
            uploadWallpaper()
        }

        // Set the input changed event for the title
        binding.titleET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, which keeps the upload button
                // disabled.
                viewModel.inputTitle = s?.toString() ?: ""
                checkBtnUploadEnabled()
            }
        })

        // Set the input changed event for the designer
        binding.designerET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.inputDesigner = s?.toString() ?: ""
                checkBtnUploadEnabled()
            }
        })

        // Sets the button state before any typing happens. Both fields start empty, so the button
        // starts disabled.
        checkBtnUploadEnabled()

        // Init the preview layout
        binding.diyPreview.initPreviewLayout(lifecycle, diyWallpaper)

        // Show the upload hint
        showUploadHintDialog()
    }

    override fun onBackPressed() {
        // super runs first, then the close event is logged and the diy page is opened through
        // closeCurrentPager.
        super.onBackPressed()

        // Log the back pressed event
        AnalyticsEvents.logLayoutItem("upload", "close")

        // Close the current page
        closeCurrentPager()
    }

    private fun checkBtnUploadEnabled() {
        // Both fields must be non-empty. Title "Sky" with an empty designer gives false, and
        // typing "Ann" as the designer makes it true. Text made only of spaces still counts as
        // non-empty.
        binding.uploadBtn.isEnabled = viewModel.inputTitle.isNotEmpty()
                && viewModel.inputDesigner.isNotEmpty()
    }

    private fun closeCurrentPager() {
        // Open the diy wallpaper page
        openMyWallpaperDiy(mContext, diyWallpaper)

        // Finish the current activity
        finish()
    }

    private val reportExtraBundle: Bundle
        get() {
            val extraBundle = Bundle()
            extraBundle.putString("source", "diy")
            extraBundle.putString(
                "type", when (getWallpaperType(diyWallpaper)) {
                    1 -> "photo"
                    2 -> "video"
                    3 -> "4d"
                    4 -> "gravity"
                    else -> "unknown"
                }
            )
            return extraBundle
        }

    private fun showLoadingDialog() {
        loadingDialog = LoadingDialog.newInstance(getString(R.string.uploading))
        loadingDialog?.showDialog(supportFragmentManager, TAG)
    }

    // Show the upload hint to the user
    private fun showUploadHintDialog() {
        // These setters run on InstructionsDialog's companion object, so they set state shared by
        // every instance. They must be filled in before the new instance below is shown.
        InstructionsDialog.apply {
            setTitle(getString(R.string.upload_instruction_title))
            setContent("")
            setNegativeText(getString(R.string.upload_instruction_negative))
            setPositiveText(getString(R.string.upload_instruction_positive))
            setNegativeClick {
                // Log the negative click event
                AnalyticsEvents.logLayoutItemExtra(
                    "upload_intro",
                    "cancel_click",
                    reportExtraBundle,
                )

                // Close the current page
                closeCurrentPager()
                true
            }
            setPositiveClick {
                // Log the positive click event
                AnalyticsEvents.logLayoutItemExtra(
                    "upload_intro",
                    "upload_click",
                    reportExtraBundle,
                )
                true
            }
            // Any dismissal of the dialog also runs closeCurrentPager and leaves this page.
            dismissListener = {
                closeCurrentPager()
            }
        }
        InstructionsDialog().showDialog(supportFragmentManager, TAG)

        // Log the upload hint show event
        AnalyticsEvents.logLayoutItemExtra(
            "upload_intro",
            "show",
            reportExtraBundle,
        )
    }

    private fun showUploadStateMessage(isSuccessful: Boolean) {
        // The pair is split into the message text and the top icon, both chosen from the success
        // flag.
        val (content, drawable) = if (isSuccessful) {
            getString(R.string.upload_successful) to R.drawable.success
        } else {
            getString(R.string.upload_failed) to R.drawable.failed
        }

        // Show the upload state to the user
        MessageDialog.apply {
            this.content = content
            this.topDrawable = drawable
            positiveClick = {
                // Close the current page
                closeCurrentPager()
                true
            }
            dismissListener = {
                closeCurrentPager()
            }
        }
        MessageDialog().showDialog(supportFragmentManager, TAG)
    }

    private fun uploadWallpaper() {
        // The callback runs when the view model reports the result. The result dialog is shown
        // before the outcome is logged.
        viewModel.uploadDiyWallpaper { success ->
            // Show the upload result to the user
            showUploadStateMessage(success)

            // Log the upload result
            if (success) {
                AnalyticsEvents.logLayoutItemExtra(
                    "upload",
                    "success",
                    reportExtraBundle,
                )
            } else {
                AnalyticsEvents.logLayoutItemExtra(
                    "upload",
                    "failed",
                    reportExtraBundle,
                )
            }
        }

        // Log the upload click event
        AnalyticsEvents.logLayoutItemExtra(
            "upload",
            "upload_click",
            reportExtraBundle,
        )
    }

    override fun onResume() {
        super.onResume()

        // Release the diy views
        releaseDiyViews()
    }

    override fun onDestroy() {
        // Replace the hint callbacks so the dialog's shared state no longer holds this page.
        InstructionsDialog.apply {
            // The callbacks are replaced before super.onDestroy. InstructionsDialog gets no-op
            // lambdas that still return true, while MessageDialog's nullable fields are set to
            // null.
            setNegativeClick { true }
            setPositiveClick { true }
            dismissListener = {}
        }
        MessageDialog.apply {
            positiveClick = null
            dismissListener = null
        }
        super.onDestroy()
    }
}
