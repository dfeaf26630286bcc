/*
 * Builds an AdConfig from JSON, preferring the remote-config default string "ad_config" and
 * falling back to the bundled raw resource only when that string is empty. Parsing runs on the IO
 * dispatcher with a streaming JsonReader: "ad_positions" fills a list of positions, "ad_shares"
 * fills an oid-to-share string map, and other top-level keys are skipped. Nested levels tolerate
 * bad entries by dropping them, but an error that reaches the top level makes the whole result
 * null.
 */
package com.valvobex.wallpaper.misc.ad

import android.content.Context
import android.util.JsonReader
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.misc.ad.AdId
import com.valvobex.wallpaper.misc.ad.AdPosition
import app.ext.readRawText as readTextFileFromResource
import com.valvobex.wallpaper.R
import app.remote.config.RemoteConfigDefaults
import java.io.StringReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdConfigParser {

    suspend fun getAdPositions(applicationContext: Context): AdConfig? = withContext(Dispatchers.IO) {
        parseAdConfigs(applicationContext)
    }

    private fun parseAdConfigs(context: Context): AdConfig? {
        val adPositions = mutableListOf<AdPosition>()
        var json: String? = RemoteConfigDefaults.getString("ad_config")
        // Only an empty string triggers the resource fallback; a null value skips it and falls
        // through to the final null return.
        if (json?.isEmpty() == true) {
            json = context.readTextFileFromResource(R.raw.ad_config)
        }

        if (!json.isNullOrEmpty()) {
            val adShares = mutableMapOf<String, String>()

            try {
                val reader = JsonReader(StringReader(json))
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "ad_positions" -> {
                            parseAdPositions(reader, adPositions)
                        }
                        "ad_shares" -> {
                            reader.beginObject()
                            while (reader.hasNext()) {
                                val oid = reader.nextName()
                                val share = reader.nextString()
                                adShares[oid] = share
                            }
                            reader.endObject()
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // A missing "ad_positions" or "ad_shares" key leaves that collection empty rather
                // than failing.
                return AdConfig(adPositions, adShares)
            } catch (e: Exception) {
                // Any exception escaping to here, such as a malformed top-level object or a
                // non-string share, discards everything parsed so far.
                return null
            }
        }
        return null
    }

    /**
     * Appends valid positions to the list passed in and returns that same list.
     */
    private fun parseAdPositions(reader: JsonReader, adPositions: MutableList<AdPosition>): MutableList<AdPosition> {
        reader.beginArray()
        while (reader.hasNext()) {
            var oid: String? = null
            // Format defaults to -1, so a position without "format" is rejected below; count
            // defaults to 1 and refill to 0.
            var format = -1
            var count = 1
            var refill = 0
            var adIds: List<List<AdId>>? = null

            try {
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "oid" -> oid = reader.nextString()
                        "count" -> count = reader.nextInt()
                        "format" -> format = reader.nextInt()
                        "refill" -> refill = reader.nextInt()
                        "ads" -> {
                            val combinedAdIds = mutableListOf<List<AdId>>()
                            // If reading "ads" throws, adIds becomes null, which later rejects
                            // this position.
                            try {
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    val parsedAdIds = readAdIdList(reader)
                                    // Inner lists that were empty or failed come back as null and
                                    // are left out, so every kept list has at least one id.
                                    if (parsedAdIds != null) {
                                        combinedAdIds.add(parsedAdIds)
                                    }
                                }
                                reader.endArray()
                                adIds = combinedAdIds
                            } catch (e: Exception) {
                                // 解析ads时出错，adIds置为null
                                adIds = null
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
            } catch (e: Exception) {
                // 解析元素时出错，保留已读取的值
            }

            // For example, {"oid":"x","format":0,"ads":[[{"value":"v"}]]} is kept with count 1 and
            // refill 0, while the same entry with "count":0 or without "ads" is dropped.
            val ad = if (!oid.isNullOrEmpty() && format >= 0 && !adIds.isNullOrEmpty() && count > 0) {
                AdPosition(oid, adIds!!, format, count, refill)
            } else {
                null
            }

            ad?.let {
                adPositions.add(it)
            }
        }
        reader.endArray()
        return adPositions
    }

    /**
     * Reads one inner array of objects with "value" and "priority"; priority defaults to -1 and
     * entries without a non-empty value are skipped.
     */
    private fun readAdIdList(reader: JsonReader): List<AdId>? {
        val adIds = mutableListOf<AdId>()
        try {
            reader.beginArray()
            while (reader.hasNext()) {
                var priority = -1
                var value: String? = null

                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "value" -> value = reader.nextString()
                            "priority" -> priority = reader.nextInt()
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: Exception) {
                    // 如果单个元素解析出错，继续处理下一个元素
                }

                val adId = if (!value.isNullOrEmpty()) AdId(value = value, priority = priority) else null
                adId?.let {
                    adIds.add(it)
                }
            }
            reader.endArray()
        } catch (e: Exception) {
            // 解析数组时出错，跳过整个数组
            reader.skipValue()
            return null
        }

        // An empty result is returned as null so the caller treats it the same as a failed list.
        return if (adIds.isEmpty()) {
            null
        } else {
            adIds
        }
    }
}
