/*
 * Exposes the coin balance observed from the repository as LiveData, requested once when the view
 * model is built.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.valvobex.wallpaper.data.source.WallpapersRepository

class PuzzleStoreViewModel constructor(wallpapersRepository: WallpapersRepository) : ViewModel() {

    val coinsBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()
}
