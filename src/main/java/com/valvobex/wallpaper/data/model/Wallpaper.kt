/*
 * Models a feed wallpaper: its images, an optional author, a lock and a mutable State recording
 * how it was unlocked, set and liked. The unlock properties test lock.type as a bit mask against
 * state.unlockedBy. Updating State through its methods therefore changes what those properties
 * report on the same instance. Instances travel through Parcels in one field order, shared by
 * writeToParcel and CREATOR. VideoWallpaper repeats that order with one extra field.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

open class Wallpaper(
    val type: Int, val sectionItem: SectionItem, val key: String, val title: String,
    val thumbUrl: String, val microThumb: String?, val imageUrl: String, val author: Author? = null,
    val lock: Lock, val state: State = State()
) : FeedItem, Parcelable {
    /**
     * Mutable per-wallpaper status. unlockedBy holds bits compared against lock.type, set holds a
     * SetState value, and the two timestamps are wall-clock milliseconds.
     */
    data class State(
        var unlockedBy: Int = 0,
        var set: Int = SetState.SET_NONE,
        var updateTime: Long = 0L,
        var likedState: Int = 0,
        var likeUpdateTime: Long = 0L
    ) : Parcelable {
        /**
         * Copies only the unlock and set fields together with updateTime. likedState and
         * likeUpdateTime are left untouched; those go through syncLikeState instead.
         */
        fun set(state: State) {
            unlockedBy = state.unlockedBy
            set = state.set
            updateTime = state.updateTime
        }

        /**
         * Stamps updateTime with the current wall clock on every call, even when the new bits
         * equal the old ones.
         */
        fun updateUnlockedBy(unlockedBy: Int) {
            this.unlockedBy = unlockedBy
            this.updateTime = System.currentTimeMillis()
        }

        /**
         * With updateLikeTime false, the existing likeUpdateTime is kept. The State overload below
         * relies on this to avoid stamping the current time.
         */
        fun syncLikeState(likedState: Int, updateLikeTime: Boolean = true) {
            this.likedState = likedState
            if (updateLikeTime) {
                this.likeUpdateTime = System.currentTimeMillis()
            }
        }

        /**
         * Always takes the other state's likedState, but takes its timestamp only when this one
         * has never been stamped. For example, this 0 and other 1700 gives 1700, while this 1500
         * stays 1500 whatever the other holds.
         */
        fun syncLikeState(state: State) {
            syncLikeState(state.likedState, false)
            if (this.likeUpdateTime == 0L && state.likeUpdateTime != 0L) {
                this.likeUpdateTime = state.likeUpdateTime
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Field order here is the order CREATOR.createFromParcel passes to the constructor:
         * unlockedBy, set, updateTime, likedState, likeUpdateTime.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(unlockedBy)
            dest.writeInt(set)
            dest.writeLong(updateTime)
            dest.writeInt(likedState)
            dest.writeLong(likeUpdateTime)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (unlockedBy != other.unlockedBy) return false
            if (set != other.set) return false
            if (updateTime != other.updateTime) return false
            if (likedState != other.likedState) return false
            if (likeUpdateTime != other.likeUpdateTime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = unlockedBy
            result = 31 * result + set
            result = 31 * result + updateTime.hashCode()
            result = 31 * result + likedState
            result = 31 * result + likeUpdateTime.hashCode()
            return result
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Not written to the parcel and not part of equals or hashCode. A parcel round trip therefore
     * resets it to 0, and it never affects equality.
     */
    var originType = 0

    // lock types are bit flags
    val unlockByPuzzle: Boolean
        get() = lock.type and 5 != 0 && !unlocked

    /**
     * True for any lock whose mask contains bit 2, even once unlocked; unlockByCoin adds the
     * !unlocked test. With lock.type 6 and unlockedBy 4, unlocked is true, so lockedByCoin is true
     * while unlockByCoin is false.
     */
    val lockedByCoin: Boolean
        get() = lock.type and 2 != 0

    val unlockByCoin: Boolean
        get() = lock.type and 2 != 0 && !unlocked

    /**
     * Requires lock.type to equal LOCK_MYSTERY exactly, not merely to contain its bits.
     */
    val hasMysteryAndUnlock: Boolean get() = lock.type == Lock.LOCK_MYSTERY && !unlocked

    // free, or unlocked through one of the lock's types
    val unlocked: Boolean get() = lock.type == Lock.LOCK_NONE || lock.type and state.unlockedBy != 0

    /**
     * The order here must match the reads in CREATOR.createFromParcel. VideoWallpaper overrides
     * this method and places videoUrl after imageUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(sectionItem, flags)
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(microThumb)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(lock, flags)
        parcel.writeParcelable(state, flags)
    }

    override fun toString(): String {
        return "Wallpaper(" +
                "type=$type, sectionItem=$sectionItem, key='$key', title='$title', " +
                "thumbUrl='$thumbUrl', microThumb=$microThumb, imageUrl='$imageUrl', author=$author, " +
                "lock=$lock, state=$state, originType=$originType)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * type and originType are not compared, but state is. Two wallpapers equal now can therefore
     * stop being equal after one is unlocked or liked, which matters for any hash-based collection
     * holding them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Wallpaper

        if (sectionItem != other.sectionItem) return false
        if (key != other.key) return false
        if (title != other.title) return false
        if (thumbUrl != other.thumbUrl) return false
        if (microThumb != other.microThumb) return false
        if (imageUrl != other.imageUrl) return false
        if (author != other.author) return false
        if (lock != other.lock) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, with the nullable microThumb and author
     * contributing 0 when null.
     */
    override fun hashCode(): Int {
        var result = sectionItem.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + thumbUrl.hashCode()
        result = 31 * result + (microThumb?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + lock.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    /**
     * Source-only annotation grouping the values State.set is given. Nothing checks them at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SetState {
        companion object {
            const val SET_NONE = 0
            const val SET_AS_SUCCESSFUL = 1
            const val SET_AS_CANCELLED = 2
        }
    }


    /**
     * Always builds a plain Wallpaper; VideoWallpaper parcels must go through that class's own
     * CREATOR. !! makes a null in any field other than microThumb and author throw.
     */
    companion object CREATOR : Parcelable.Creator<Wallpaper> {
        override fun createFromParcel(parcel: Parcel): Wallpaper {
            return Wallpaper(
                parcel.readInt(),
                parcel.readParcelable(SectionItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(Author::class.java.classLoader),
                parcel.readParcelable(Lock::class.java.classLoader)!!,
                parcel.readParcelable(State::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
            return arrayOfNulls(size)
        }
    }


}
