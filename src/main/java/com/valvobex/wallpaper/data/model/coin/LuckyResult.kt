/*
 * Holds a parcelable result made of a reset flag, counters, several long time values, a list of
 * Lucky entries and a list of ints, including every field of LuckyConfig. Its parcel order is its
 * own. The constructor reads exactly what writeToParcel writes, with luckyList before serverTime
 * and alreadyLotteryList last, so both must change together.
 */
package com.valvobex.wallpaper.data.model.coin

import android.os.Parcel
import android.os.Parcelable

class LuckyResult() : Parcelable {
    var isResetLucky = false
    var configState = 0
    var startCountDownTime = 0L
    var residueCountTime = 0L
    var alreadyLotteryList: MutableList<Int>? = null
    var luckyList: MutableList<Lucky>? = null
    var serverTime: Long = 0
    var luckNumber = 0
    var exemptAdNumber = 0
    var exemptAdTime: Long = 0

    constructor(parcel: Parcel) : this() {
        // The boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isResetLucky = parcel.readByte() != 0.toByte()
        configState = parcel.readInt()
        startCountDownTime = parcel.readLong()
        residueCountTime = parcel.readLong()
        // createTypedArrayList returns null when a null list was written, so luckyList may stay
        // null after unparcelling.
        luckyList = parcel.createTypedArrayList(Lucky)
        serverTime = parcel.readLong()
        luckNumber = parcel.readInt()
        exemptAdNumber = parcel.readInt()
        exemptAdTime = parcel.readLong()
        alreadyLotteryList = parcel.createIntArray()?.toMutableList()
    }

    override fun toString(): String {
        return "LuckyResult(isResetLucky=$isResetLucky, configState=$configState, " +
                "startCountDownTime=$startCountDownTime, residueCountTime=$residueCountTime," +
                " alreadyLotteryList=$alreadyLotteryList, luckyList=$luckyList," +
                " serverTime=$serverTime, luckNumber=$luckNumber, " +
                "exemptAdNumber=$exemptAdNumber, exemptAdTime=$exemptAdTime)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isResetLucky) 1 else 0)
        parcel.writeInt(configState)
        parcel.writeLong(startCountDownTime)
        parcel.writeLong(residueCountTime)
        parcel.writeTypedList(luckyList)
        parcel.writeLong(serverTime)
        parcel.writeInt(luckNumber)
        parcel.writeInt(exemptAdNumber)
        parcel.writeLong(exemptAdTime)
        // Written last to match the final read in the constructor; a null list is restored as null
        // rather than as an empty list.
        parcel.writeIntArray(alreadyLotteryList?.toIntArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LuckyResult> {
        override fun createFromParcel(parcel: Parcel): LuckyResult {
            return LuckyResult(parcel)
        }

        override fun newArray(size: Int): Array<LuckyResult?> {
            return arrayOfNulls(size)
        }
    }
}
