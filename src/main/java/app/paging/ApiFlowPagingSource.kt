/*
 * Adapts a Flow-returning, page-numbered fetch to Paging. load fetches one page, keeps the flow's
 * last list and wraps it in a Page keyed by page number from 1; getRefreshKey maps the scroll
 * anchor back to such a number.
 */
package app.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import kotlinx.coroutines.flow.Flow

class ApiFlowPagingSource<T : Any>(
    @JvmField val pageFetcher: suspend (page: Int, pageSize: Int) -> Flow<List<T>>  // Flow 形式的分页接口
) : PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let { anchorPos ->
            // The page holding the anchor (the first page while the anchor is in the leading
            // placeholders); null when no page has data.
            state.closestPageToPosition(anchorPos)
                ?.prevKey
                ?.inc()
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        val pageSize = params.loadSize
        Log.e("ApiFlowPagingSource", "load: params.loadSize=$pageSize")
        return try {
            var data: List<T> = emptyList()
            // Collects the whole flow and keeps only its last emission; a flow that emits nothing
            // gives an empty page.
            pageFetcher(page, pageSize).collect { data = it }    // 拉取当前页数据
            // A full page implies more data: with pageSize 20, 20 items give nextKey page + 1,
            // while 12 items end paging.
            LoadResult.Page(
                data = data,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (data.size == pageSize) page + 1 else null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
