/*
 * Extensions that build and maintain the wallpaper feed list. append joins a loaded page onto the
 * list without repeating a section header. trim cuts wallpapers that would leave a partial row in
 * their section's grid. The update functions copy per-wallpaper state from history, likes and
 * subscription status onto items matched by key. generateDisposeAfterFeedItemList runs those
 * updates in order on freshly converted API sections.
 */
package com.valvobex.wallpaper.data.model

import app.subscribe.RemoveAdsCache
import com.valvobex.wallpaper.data.apimodel.ApiSection
import com.valvobex.wallpaper.data.apimodel.toFeedItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun MutableList<FeedItem>.append(items: List<FeedItem>) {
    // Scans backward for the most recent section header, so the new page can be compared against
    // it.
    val lastSection = listIterator(size).run {
        while (hasPrevious()) {
            val previous = previous()
            if (previous is SectionItem) return@run previous
        }
        null
    }
    val firstNewSection = items.firstOrNull()
    // First time load
    if (lastSection == null || firstNewSection !is SectionItem) {
        addAll(items)
        return
    }
    // Equal headers mean the page continues the current section, so its leading header is dropped;
    // for example, [S1, a, b] appended after [..., S1, x] adds only a and b.
    if (lastSection != firstNewSection) {
        // Load more new wallpapers
        addAll(items)
    } else {
        // Load more wallpapers in the same section
        addAll(items.subList(1, items.size))
    }
}

suspend fun MutableList<FeedItem>.trim(): List<FeedItem> = withContext(Dispatchers.Default) {
    if (isEmpty()) {
        return@withContext emptyList()
    }
    val removeIndex = mutableListOf<Int>()
    // Boundaries are the indices of non-wallpaper items, and each run of wallpapers starts just
    // after one.
    val compactWallpaperIndex = ArrayList<Int>(this@trim.size / 10)
    this@trim.forEachIndexed { index, feedItem ->
        if (feedItem !is Wallpaper) compactWallpaperIndex.add(index)
    }
    if (this@trim.getOrNull(0) is Wallpaper) {
        // -1 acts as a virtual boundary when the list opens with wallpapers, so that first run is
        // checked too.
        compactWallpaperIndex.add(0, -1)
    }
    for (i in compactWallpaperIndex) {
        val item = this@trim.getOrNull(i + 1)

        if (item !is Wallpaper) continue

        val effectGrid = item.sectionItem.effectGrid
        var wallpaperCount = 0
        var j = i

        while (this@trim.getOrNull(j + 1) is Wallpaper) {
            j++
            wallpaperCount++
        }

        // Each run is sized against the grid of its first wallpaper's section: 7 wallpapers in a
        // 3-wide grid give spare 1, so the seventh is removed.
        val spare = wallpaperCount % effectGrid
        if (spare > 0) {
            for (index in (j - spare + 1)..j) {
                removeIndex.add(index)
            }
        }
    }

    if (removeIndex.isEmpty()) {
        return@withContext emptyList()
    }

    val startRemoveIndex = compactWallpaperIndex.last()

    val disposeList = mutableListOf<FeedItem>()
    // Removing from the highest index down keeps the remaining indices valid. Only wallpapers from
    // the final run, after the last boundary, are returned, reversed back into list order.
    for (i in (removeIndex.size - 1) downTo 0) {
        val index = removeIndex[i]
        val child = this@trim.removeAt(index)
        if (index > startRemoveIndex && child is Wallpaper) {
            disposeList.add(child)
        }
    }

    disposeList.reversed()
}

fun List<FeedItem>.updateMysteryWallpaperForSubscribe() {
    forEach { feedItem ->
        if (feedItem is Wallpaper) {
            if (feedItem.hasMysteryAndUnlock) {
                // 4: unlocked by subscription
                feedItem.state.updateUnlockedBy(4)
            }
        }
    }
}

fun List<FeedItem>.updateStateFromHistory(history: History) {
    val historyWallpapers = history.wallpapers
    if (historyWallpapers.isNullOrEmpty()) return

    forEach { feedItem ->
        if (feedItem is Wallpaper) {
            historyWallpapers.find { it.key == feedItem.key }?.let {
                feedItem.state.set(it.state)
            }
        }
    }
}

fun List<FeedItem>.updateStateFromLiked(liked: LikedWallpaper) {
    val likedList = liked.wallpapers
    if (likedList.isNullOrEmpty()) return

    forEach { feedItem ->
        if (feedItem is Wallpaper) {
            likedList.find { it.key == feedItem.key }?.let {
                feedItem.state.syncLikeState(it.state)
            }
        }
    }
}

suspend fun generateDisposeAfterFeedItemList(
    apiSections: List<ApiSection>,
    history: Result<History>,
    likedWallpaper: Result<LikedWallpaper>,
    supportParallax: Boolean,
): List<FeedItem>  = withContext(Dispatchers.Default) {
    // A failed result is skipped and leaves the items' default state. The like sync runs after the
    // history copy, so it is applied last.
    apiSections.toFeedItems(supportParallax).also { list ->
        if (history is Result.Success) {
            list.updateStateFromHistory(history.data)
        }
        if (likedWallpaper is Result.Success) {
            list.updateStateFromLiked(likedWallpaper.data)
        }
        if (RemoveAdsCache.isRemoveAds()) {
            list.updateMysteryWallpaperForSubscribe()
        }
    }
}
