/*
 * Runs the upload screen for a saved gravity DIY against the HTTP server at ApiServerRule.baseUrl
 * and checks what that server stored: the form fields and a zip of the DIY folder. The flow is:
 * seed KeyValueStore, open the screen, dismiss the instructions dialog, fill in designer and
 * title, click upload, then poll the main looper until a MessageDialog appears. Only then is the
 * server's data folder read, where the single upload whose fields contain this run's unique title
 * is checked and then deleted.
 */
package com.valvobex.wallpaper.diy

import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.data.RepositoryHolder
import app.diy.resource.DiyFileHelper
import app.kvstore.KeyValueStore
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.GravityElement
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.dialog.MessageDialog
import com.valvobex.wallpaper.ui.diy.upload.DiyUploadActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class DiyUploadTest {

    @Before
    fun pointAppAtStandInServer() {
        // The property is read only for the side effect of reading it; the value is not used.
        ApiServerRule.baseUrl
        // Cleared, so no repository held from an earlier test is reused by the screen.
        RepositoryHolder.repository = null
    }

    @Test
    fun uploadZipsTheDiyAndPostsItWithTitleAndDesigner() {
        // A saved gravity DIY: its folder holds the background and the elements.
        val folder = DiyFileHelper.createDiyFile(4)
        // The background sits at the folder root and the element under elements/, matching the zip
        // entry names expected below.
        val bg = DiyFixtures.pngFile(folder, "background.png", 60, 100)
        val element = DiyFixtures.pngFile(File(folder, "elements"), "gravity_0.png", 20, 20)
        val diy = DiyGravityWallpaper().apply {
            imgUrl = Uri.fromFile(bg).toString()
            folderPath = folder.absolutePath
            elements = listOf(GravityElement().apply { url = Uri.fromFile(element).toString(); density = 50f })
        }
        // This screen is entered with source "diy_result", unlike the preview tests' "diy_action".
        KeyValueStore.put("source", "diy_result")
        KeyValueStore.put("diy_type", 4)
        KeyValueStore.put("diy_wallpaper", diy)
        val activity = Robolectric.buildActivity(DiyUploadActivity::class.java).setup().get()
        // Runs posted main-thread work so the hint dialog shown on creation is in the fragment
        // manager.
        ShadowLooper.idleMainLooper()
        // The upload hint: "upload" closes the hint and keeps the page.
        val hint = activity.supportFragmentManager.fragments.filterIsInstance<InstructionsDialog>().single()
        // single() fails if the hint is missing or shown twice.
        hint.requireView().findViewById<View>(R.id.positiveBtn)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)

        val button = activity.findViewById<View>(R.id.uploadBtn)!!
        // nanoTime makes the title unique, so this run's upload can be told apart from others
        // stored in the same data folder.
        val title = "Falling stars " + System.nanoTime()
        activity.findViewById<EditText>(R.id.designerET)!!.setText("Ann")
        // The designer is filled in but the title is still empty, so the button stays disabled.
        assertFalse(button.isEnabled) // an empty title is refused
        activity.findViewById<EditText>(R.id.titleET)!!.setText(title)
        assertTrue(button.isEnabled)
        button.performClick()
        // Polls up to 300 times at 20 ms (about 6 s), idling the main looper each time so the
        // upload result can reach the screen; once a MessageDialog exists, the remaining
        // iterations do nothing.
        repeat(300) {
            if (activity.supportFragmentManager.fragments.none { it is MessageDialog }) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        }
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is MessageDialog })

        // The server's data folder comes from the system property, else the relative default path;
        // each upload is stored in its own subfolder of uploads.
        val uploads = File(System.getProperty("wallpaper.server.data", "stubs/server/data"), "uploads")
        // single() fails if no stored upload, or more than one, carries this title.
        val stored = uploads.listFiles()!!.single { File(it, "fields.json").readText().contains(title) }
        try {
            val fields = File(stored, "fields.json").readText()
            // The DIY type goes over as the string "4", and the designer's name is sent as author;
            // the fields text is the failure message.
            assertTrue(fields, fields.contains("\"type\":\"4\"") && fields.contains("\"author\":\"Ann\""))
            val zip = stored.listFiles()!!.single { it.name.endsWith(".zip") }
            val entries = ZipFile(zip).use { z -> z.entries().toList().map { it.name }.toSet() }
            // Entries are relative to the DIY folder, plus a config.json that the upload adds.
            assertEquals(setOf("background.png", "elements/gravity_0.png", "config.json"), entries)
        } finally {
            stored.deleteRecursively() // the stand-in's data folder is shared: leave it as it was
        }
    }
}
