/*
 * Holds a parcelable state of counters, timestamps, a list of Lucky entries and a list of ints.
 * The parcel constructor and writeToParcel are a matched pair. alreadyLotteryList goes last even
 * though it is declared before luckyList, so a new field must be added at the same spot in both.
 */
package com.valvobex.wallpaper.data.model.coin

import android.os.Parcel
import android.os.Parcelable

class LuckyConfig() : Parcelable {
    var configState = 0
    var luckNumber = 0
    var startCountDownTime = 0L
    var alreadyLotteryList: MutableList<Int>? = null
    var luckyList: MutableList<Lucky>? = null
    var exemptAdNumber = 0
    var exemptAdTime: Long = 0

    /**
     * Reads must follow writeToParcel order exactly: configState, luckNumber, startCountDownTime,
     * luckyList, exemptAdNumber, exemptAdTime, alreadyLotteryList.
     */
    constructor(parcel: Parcel) : this() {
        configState = parcel.readInt()
        luckNumber = parcel.readInt()
        startCountDownTime = parcel.readLong()
        luckyList = parcel.createTypedArrayList(Lucky)
        exemptAdNumber = parcel.readInt()
        exemptAdTime = parcel.readLong()
        alreadyLotteryList = parcel.createIntArray()?.toMutableList()
    }

    /**
     * True when either list is null or empty; for example, three Lucky entries with an empty
     * alreadyLotteryList still count as empty.
     */
    fun isEmpty(): Boolean {
        return luckyList.isNullOrEmpty() || alreadyLotteryList.isNullOrEmpty()
    }

    override fun toString(): String {
        return "LuckyConfig(configState=$configState, luckNumber=$luckNumber, " +
                "startCountDownTime=$startCountDownTime,  alreadyLotteryList=$alreadyLotteryList," +
                " luckyList=$luckyList, exemptAdNumber=$exemptAdNumber, exemptAdTime=$exemptAdTime)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(configState)
        parcel.writeInt(luckNumber)
        parcel.writeLong(startCountDownTime)
        // A null luckyList is written as a -1 length and read back as null by
        // createTypedArrayList, not as an empty list.
        parcel.writeTypedList(luckyList)
        parcel.writeInt(exemptAdNumber)
        parcel.writeLong(exemptAdTime)
        // The list travels as an IntArray; a null list stays null after createIntArray, and an
        // empty one returns as an empty mutable list.
        parcel.writeIntArray(alreadyLotteryList?.toIntArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LuckyConfig> {
        override fun createFromParcel(parcel: Parcel): LuckyConfig {
            return LuckyConfig(parcel)
        }

        override fun newArray(size: Int): Array<LuckyConfig?> {
            return arrayOfNulls(size)
        }
    }
}
