package app.viewmodel

import network.model.CityApi

/**
 * Holds three city lists with their selections; all start empty on the first level.
 */
data class UserLocationUIState(val isLoading: Boolean = false,
                               val titlePosition: Int = 0,
                               val listCity1: List<CityApi>? = null,
                               val city1: CityApi? = null,
                               val listCity2: List<CityApi>? = null,
                               val city2: CityApi? = null,
                               val listCity3: List<CityApi>? = null,
                               val city3: CityApi? = null,
                               val save: Boolean = false)
