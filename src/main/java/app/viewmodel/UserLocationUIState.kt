package app.viewmodel

import network.model.CityApi

/**
 * Holds three city lists with their selections; only isLoading and save have defaults.
 */
data class UserLocationUIState(val isLoading: Boolean = false,
                               val titlePosition: Int,
                               val listCity1: List<CityApi>?,
                               val city1: CityApi?,
                               val listCity2: List<CityApi>?,
                               val city2: CityApi?,
                               val listCity3: List<CityApi>?,
                               val city3: CityApi?,
                               val save: Boolean = false)
