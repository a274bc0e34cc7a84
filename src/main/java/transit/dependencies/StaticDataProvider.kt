/*
 * Serves static transit data stored as JSON in raw Android resources and parsed with Gson. Stops,
 * lines and intersections are each parsed once, lazily, and the cached lists are then shared by
 * every caller. Frequencies, paths and bounds are looked up per line through resource ids supplied
 * by a subclass, and are read again on every call. Suspending methods move work to the IO or
 * Default dispatchers, while the Rx methods subscribe on the io scheduler and deliver results on
 * the main thread.
 */
package transit.dependencies

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.alrofen.transit.shared.mvp.domain.entities.Bounds
import com.alrofen.transit.shared.mvp.domain.entities.core.Direction
import com.alrofen.transit.shared.mvp.domain.entities.core.Direction.DirA
import com.alrofen.transit.shared.mvp.domain.entities.core.Direction.DirB
import com.alrofen.transit.shared.mvp.domain.entities.core.Intersection
import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.LineMapInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.SlotFrequency
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import com.alrofen.transit.shared.mvp.domain.entities.core.TransitType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

abstract class StaticDataProvider(val context: Context, transitType: TransitType): StaticDataSource {

	/**
	 * Lazy matters here because the abstract resource ids are only set by the subclass. Reading
	 * them while the base class is being constructed would see 0. The first access parses the
	 * resource, and the default synchronized lazy makes concurrent first callers parse it only
	 * once.
	 */
	private val stopsCache    by lazy { readStops(stopsResId) }
	private val linesCache    by lazy { readLines(linesResId) }
	private val intersectionsCache by lazy { readIntersections(intersectionsResId) }

	abstract val stopsResId: Int
	abstract val linesResId: Int
	abstract val intersectionsResId: Int

	abstract fun getFrequencyResId(context: Context, lineId: String, direction: Direction): Int
	abstract fun getBoundsResId   (context: Context, lineId: String, isDirA:   Boolean): Int
	abstract fun getPathResId     (context: Context, lineId: String, isDirA:   Boolean): Int


	/**
	 * Gson turns the JSON object's string keys into Int keys, and `use` closes the reader even if
	 * parsing fails.
	 */
	override suspend fun getLineFrequs(lineId: String, direction: Direction): Map<Int, List<SlotFrequency>> =
		withContext(Dispatchers.IO) {
			val resId = getFrequencyResId(context, lineId, direction)
			InputStreamReader(context.resources.openRawResource(resId)).use { reader ->
				Gson().fromJson(
					reader,
					object: TypeToken<Map<Int, List<SlotFrequency>>>() {}.type
				)
			}
		}

	/**
	 * `first` throws NoSuchElementException when no cached line has this id.
	 */
	override suspend fun getLineInfoById(lineId: String): LineInfo =
		withContext(Dispatchers.IO) { linesCache.first { it.id == lineId } }

	suspend fun getLinePath(lineId: String, direction: Direction): String =
		withContext(Dispatchers.IO) {
			// Only DirA maps to true, so any other direction reads the B resource.
			val resId = getPathResId(context, lineId, direction == DirA)
			context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
		}

	override suspend fun getLines(): List<LineInfo> =
		withContext(Dispatchers.IO) { linesCache }

	private fun readIntersections(linesResId: Int): List<Intersection> =
		Gson().fromJson(
			InputStreamReader(
				context.resources.openRawResource(linesResId)
			),
			object: TypeToken<List<Intersection>>() {}.type
		)

	private fun readLines(linesResId: Int): List<LineInfo> =
		Gson().fromJson(
			InputStreamReader(
				context.resources.openRawResource(linesResId)
			),
			object: TypeToken<List<LineInfo>>() {}.type
		)

	private fun readStops(stopsResId: Int): List<StopInfo> =
		Gson().fromJson(
			InputStreamReader(context.resources.openRawResource(stopsResId)),
			object: TypeToken<List<StopInfo>>() {}.type
		)

	/**
	 * Like the line lookup, this throws NoSuchElementException for an unknown id.
	 */
	override suspend fun getStopInfoById(stopId: String): StopInfo =
		withContext(Dispatchers.IO) { stopsCache.first { it.id == stopId } }

	/**
	 * Searches the shared cached list. When nothing matches, `firstOrError` emits
	 * NoSuchElementException to the subscriber instead of throwing.
	 */
	override fun getStop(stopId: String): Single<StopInfo> =
		getStopsSingle()
			.toObservable()
			.flatMap { Observable.fromIterable(it) }
			.filter { it.id == stopId }
			.firstOrError()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())

	override fun getStopsSingle(): Single<List<StopInfo>> =
		Single.fromCallable { stopsCache }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

	override suspend fun getStops(): List<StopInfo> =
		withContext(Dispatchers.IO) {
			stopsCache
		}

	/**
	 * Stop order follows the line's id lists. A single unknown id makes the whole call throw.
	 */
	suspend fun getStopsOfLine(info: LineInfo): Triple<LineInfo, List<StopInfo>, List<StopInfo>> =
		withContext(Dispatchers.IO) { Triple(info, info.stopIdsA.map { getStopInfoById(it) }, info.stopIdsB.map { getStopInfoById(it) }) }

	override suspend fun getStopsWithoutIntersections(): List<StopInfo> =
		withContext(Dispatchers.Default) {
			// Works on a copy, so the shared stops cache is never changed.
			val stopIdsToHide = ArrayList<StopInfo>().apply { addAll(stopsCache) }

			// Of each intersection only the stop with the last id is kept
			intersectionsCache.forEach {
				// Removes all but the last id. For ids [a, b, c], stops a and b are dropped and c
				// stays. An intersection with no ids gives take(-1), which throws
				// IllegalArgumentException.
				it.ids.take(it.ids.size - 1).forEach { id ->
					val intersectingStopInfoToBeHidden = stopIdsToHide.find { csi -> csi.id == id }
					// If `find` returns null, the remove does nothing. Otherwise only the first
					// matching entry is removed.
					stopIdsToHide.remove(intersectingStopInfoToBeHidden)
				}
			}

			stopIdsToHide
		}

	override suspend fun getLineAllMapInfo(lineId: String): LineMapInfo =
		withContext(Dispatchers.IO) {
			// The stops lookup waits on the line info, while both paths and both bounds load at
			// the same time. If any child fails, the scope cancels the others and rethrows.
			val lineInfoDefer      = async { getLineInfoById(lineId) }
			val stopsDefer         = async { getStopsOfLine(lineInfoDefer.await()) }
			val pathADefer         = async { getLinePath (lineId, DirA) }
			val pathBDefer         = async { getLinePath (lineId, DirB) }
			val pathABoundsDefer   = async { getLineBounds (lineId, DirA) }
			val pathBBoundsDefer   = async { getLineBounds (lineId, DirB) }

			// Awaiting the same Deferred twice returns the one stored Triple, so the stops are not
			// loaded twice.
			LineMapInfo(
				lineInfo = lineInfoDefer.await()!!, stopsA = stopsDefer.await().second, stopsB = stopsDefer.await().third,
				linePathGeojsonA = pathADefer.await()!!, pathB = pathBDefer.await()!!,
				pathBoundsA = pathABoundsDefer.await()!!, boundsB = pathBBoundsDefer.await()!!
			)
		}

	suspend fun getLineBounds(lineId: String, direction: Direction): Bounds =
		withContext(Dispatchers.IO) {
			// Uses the same DirA-to-true mapping as the path lookup. `use` closes the reader after
			// Gson parses a single Bounds object.
			val resId = getBoundsResId(context, lineId, (direction == DirA))
			InputStreamReader(context.resources.openRawResource(resId)).use { Gson().fromJson(it, Bounds::class.java) }
		}

	override suspend fun getIntersections(): List<Intersection> =
		withContext(Dispatchers.IO) { intersectionsCache }
}
