// Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory store of
// collections and documents for this process, with get/set/update/delete, snapshot listeners
// (called on the main thread) and the exception codes the app checks.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseFirestore private constructor() {
    internal val documents = mutableMapOf<String, Map<String, Any?>>()
    internal val listeners = mutableMapOf<String, MutableList<EventListener<DocumentSnapshot>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    internal fun snapshot(path: String, fromCache: Boolean) = synchronized(this) {
        DocumentSnapshot(path.substringAfterLast('/'), documents[path], SnapshotMetadata(fromCache))
    }

    internal fun write(path: String, data: Map<String, Any?>?) {
        val toCall = synchronized(this) {
            if (data == null) documents.remove(path) else documents[path] = data
            listeners[path].orEmpty().toList()
        }
        val snapshot = snapshot(path, false)
        toCall.forEach { listener -> mainHandler.post { listener.onEvent(snapshot, null) } }
    }

    companion object {
        private val sharedDb by lazy { FirebaseFirestore() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = sharedDb
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    fun document(documentPath: String) = DocumentReference(db, "$path/$documentPath")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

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

    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> = done {
        val old = if (options.merge) db.snapshot(path, false).data.orEmpty() else emptyMap()
        db.write(path, old + data)
    }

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
}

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
