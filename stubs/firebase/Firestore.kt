// Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory store of
// collections and documents for this process, with get/set/update/delete, snapshot listeners
// (called on the main thread), sub-collections with equality queries, objects stored and read
// through their fields, and the exception codes the app checks.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.gson.Gson

class FirebaseFirestore private constructor() {
    internal val documents = mutableMapOf<String, Map<String, Any?>>()
    internal val listeners = mutableMapOf<String, MutableList<EventListener<DocumentSnapshot>>>()
    internal val queryListeners = mutableListOf<Pair<Query, EventListener<QuerySnapshot>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    internal fun snapshot(path: String, fromCache: Boolean) = synchronized(this) {
        DocumentSnapshot(path.substringAfterLast('/'), documents[path], SnapshotMetadata(fromCache))
    }

    internal fun write(path: String, data: Map<String, Any?>?) {
        val toCall = synchronized(this) {
            if (data == null) documents.remove(path) else documents[path] = data
            listeners[path].orEmpty().toList() to queryListeners.filter { it.first.path == path.substringBeforeLast('/') }
        }
        val snapshot = snapshot(path, false)
        toCall.first.forEach { listener -> mainHandler.post { listener.onEvent(snapshot, null) } }
        toCall.second.forEach { (query, listener) -> query.snapshot().let { mainHandler.post { listener.onEvent(it, null) } } }
    }

    companion object {
        private val sharedDb by lazy { FirebaseFirestore() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = sharedDb
    }
}

/** The documents right under a collection whose fields equal the given values (numbers by value). */
open class Query internal constructor(
    internal val db: FirebaseFirestore, val path: String, private val filters: Map<String, Any?>
) {
    fun whereEqualTo(field: String, value: Any?) = Query(db, path, filters + (field to value))

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val entry = this to listener
        synchronized(db) { db.queryListeners.add(entry) }
        val first = snapshot()
        Handler(Looper.getMainLooper()).post { listener.onEvent(first, null) }
        return ListenerRegistration { synchronized(db) { db.queryListeners.remove(entry) } }
    }

    internal fun snapshot() = QuerySnapshot(synchronized(db) {
        db.documents.keys.filter { it.substringBeforeLast('/') == path }.sorted()
    }.map { db.snapshot(it, false) }.filter { doc -> filters.all { (field, value) -> same(doc.get(field), value) } })

    private fun same(a: Any?, b: Any?) = if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path, emptyMap()) {
    fun document(documentPath: String) = DocumentReference(db, "$path/$documentPath")
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(db, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)

    /** A cache read of a document this process never saw fails with UNAVAILABLE, as offline Firestore does. */
    fun get(source: Source): Task<DocumentSnapshot> {
        val snapshot = db.snapshot(path, source == Source.CACHE)
        if (source == Source.CACHE && !snapshot.exists()) {
            return Tasks.forException(FirebaseFirestoreException(
                "Failed to get document from cache.", FirebaseFirestoreException.Code.UNAVAILABLE))
        }
        return Tasks.forResult(snapshot)
    }

    fun set(data: Map<String, Any?>): Task<Void> = done { db.write(path, data.toMap()) }

    /** An object is stored as its fields. */
    @Suppress("UNCHECKED_CAST")
    fun set(data: Any): Task<Void> = set(gson.fromJson(gson.toJson(data), Map::class.java) as Map<String, Any?>)

    /** Sets one field of an existing document. */
    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> = done {
        // The merge is shallow: a nested map in data replaces the stored one whole, whereas
        // Firestore's merge also merges the fields of nested maps.
        val old = if (options.merge) db.snapshot(path, false).data.orEmpty() else emptyMap()
        db.write(path, old + data)
    }

    /**
     * Keys are top-level field names, so a dotted key such as "a.b" becomes one field of that
     * name, whereas Firestore's update reads it as a path to a nested field.
     */
    fun update(data: Map<String, Any?>): Task<Void> {
        val old = db.snapshot(path, false).data ?: return Tasks.forException(FirebaseFirestoreException(
            "No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND))
        return done { db.write(path, old + data) }
    }

    fun delete(): Task<Void> = done { db.write(path, null) }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        synchronized(db) { db.listeners.getOrPut(path) { mutableListOf() }.add(listener) }
        val first = db.snapshot(path, false)
        Handler(Looper.getMainLooper()).post { listener.onEvent(first, null) }
        return ListenerRegistration { synchronized(db) { db.listeners[path]?.remove(listener) } }
    }

    private fun done(write: () -> Unit): Task<Void> {
        write()
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(
    val id: String,
    private val fields: Map<String, Any?>?,
    val metadata: SnapshotMetadata
) {
    val data: Map<String, Any?>? get() = fields
    fun exists(): Boolean = fields != null
    fun get(field: String): Any? = fields?.get(field)

    /** The document's fields read into an object of the class, or null for a missing document. */
    fun <T> toObject(valueType: Class<T>): T? = fields?.let { gson.fromJson(gson.toJson(it), valueType) }
}

/**
 * Objects pass through JSON with Gson, so every number in a stored object comes back as a Double,
 * whereas Firestore keeps whole numbers as Long.
 */
private val gson = Gson()

class SnapshotMetadata(val isFromCache: Boolean)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge() = SetOptions(true)
    }
}

enum class Source { DEFAULT, SERVER, CACHE }

class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }
}
