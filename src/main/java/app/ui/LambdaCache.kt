/*
 * Caches one content lambda per item key so repeated lookups for an unchanged item return the same
 * instance. get reuses a cached slot only when both its index and content type still match.
 * Otherwise it stores a new slot for that key, replacing any old one. getKey answers the content
 * type, first from the cache and then from the item provider.
 */
package app.ui

import collection.HashMapCache
import collection.ScatterMapDefaults
import lambda.ComposableLambda
import lambdas.ItemProviderLambda
import saveable.StateHolder

class LambdaCache(
	val content: StateHolder,
	val itemProvider: ItemProviderLambda
) {
	val slotCache: HashMapCache

	init {
		// reads the shared empty-group table; the value itself is unused
		val emptyGroup = ScatterMapDefaults.EMPTY_GROUP
		slotCache = HashMapCache()
	}

	/**
	 * Example: key k cached at index 3 but asked for at index 4 gets a new slot under k. Its
	 * lambda is created on first request and then stored in the slot.
	 */
	operator fun get(index: Int, key: Any?, contentType: Any?): (Any?, Any?) -> Any? {
		val cache = slotCache
		val cached = cache.get(key) as LambdaSlot?
		if (cached != null && cached.index == index && cached.contentType == contentType) {
			val existing = cached.content
			if (existing == null) {
				val lambda = ContentLambda(0, cached.factory, cached)
				return ComposableLambda(818252804, lambda, true).also { cached.content = it }
			}
			return existing
		}
		val slot = LambdaSlot(this, index, key, contentType)
		cache.put(key, slot)
		val existing = slot.content
		if (existing == null) {
			val lambda = ContentLambda(0, this, slot)
			return ComposableLambda(818252804, lambda, true).also { slot.content = it }
		}
		return existing
	}

	/**
	 * Returns null for a null key or one that is neither cached nor found by the provider.
	 */
	fun getKey(key: Any?): Any? {
		if (key != null) {
			val slot = slotCache.get(key) as LambdaSlot?
			if (slot != null) {
				return slot.contentType
			}
			val provider = itemProvider.invoke() as ItemProvider
			val index = provider.indexOf(key)
			if (index != -1) {
				return provider.contentTypeAt(index)
			}
		}
		return null
	}
}
