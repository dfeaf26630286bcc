package com.valvobex.wallpaper.databinding

import android.app.ActivityManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    @Test
    fun everyBindingClassInflatesItsLayout() {
        // an activity (app theme) as a device gives it: Material views and FragmentContainerView need one
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // a device reports its free memory (the 4D preview sizes itself by it); Robolectric's is 0
        shadowOf(context.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2_000_000_000L })
        val inflater = LayoutInflater.from(context)
        // main classes and test classes share this package: list every class folder of it
        val bindings = javaClass.classLoader!!.getResources("com/valvobex/wallpaper/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }.filter { it.endsWith("Binding.class") }.distinct()
            .map { Class.forName("com.valvobex.wallpaper.databinding." + it.removeSuffix(".class")) }
        assertTrue(bindings.size > 100)
        val failures = bindings.mapNotNull { cls ->
            val parent = FrameLayout(context)
            runCatching {
                val full = cls.methods.find { it.name == "inflate" && it.parameterTypes.contentEquals(
                    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)) }
                // a <merge> layout's binding only has inflate(inflater, parent) and attaches to the parent
                val binding = full?.invoke(null, inflater, parent, false)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                (binding as ViewBinding).root
            }.exceptionOrNull()?.let { e -> "${cls.simpleName}: ${generateSequence(e) { it.cause }.last()}" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
