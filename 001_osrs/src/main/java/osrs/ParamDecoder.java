/*
 * Wraps a decoder and a buffer as a Callable so the decoding runs whenever the task is called, and
 * holds two static helpers that work on shared state. rebuildTaskGraph resets the shared
 * ArchiveRegistry lists and stops, or marks for stopping, the music requests already ready. It
 * then queues each new request that has both ids set, stores the counts it was given and builds
 * the chain of task nodes that will load those requests. readEntries reads a count-prefixed list
 * of keyed int or string entries from a buffer into a cache, creating the cache when none is
 * passed in.
 */
package osrs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ah")
public class ParamDecoder implements Callable {

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "Lao;"
    )
    final Decoder decoder;
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "Lvy;"
    )
    final RSBuffer buffer;
    @ObfuscatedSignature(
            signature = "Lax;"
    )
    final CameraPositionHolder outer;

    @ObfuscatedSignature(
            signature = "(Lax;Lvy;Lao;)V"
    )
    ParamDecoder(CameraPositionHolder outer, RSBuffer buffer, Decoder decoder) {
        this.outer = outer;
        this.buffer = buffer;
        this.decoder = decoder;
    }

    @Override
    public Object call() {
        // Runs the stored decoder on the stored buffer and returns its result.
        return this.decoder.decode(this.buffer);
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(
            signature = "(Ljava/util/ArrayList;IIIIZI)V",
            garbageValue = "-1322829904"
    )
    public static void rebuildTaskGraph(ArrayList requests, int pendingCount, int totalCount, int requestCount, int loadedCount, boolean immediate, int unused) {
        if (!requests.isEmpty()) {
            // Both lists are rebuilt from scratch on every non-empty call.
            ArchiveRegistry.pendingRequests.clear();
            ArchiveRegistry.listeners.clear();
            if (immediate) {
                // Stop every ready request at once and notify the listeners.
                Iterator iterator = ArchiveRegistry.readyArchives.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        // The list is cleared only after iteration ends, so the iterator never
                        // sees the list change under it.
                        ArchiveRegistry.readyArchives.clear();
                        break;
                    }

                    MusicRequest request = (MusicRequest) iterator.next();
                    // Null entries get no stop or notification, but the clear above still removes
                    // them with the rest.
                    if (request != null) {
                        request.stream.clear((byte) 0);
                        request.stream.stop(-1573786794);
                        request.stream.setVolume(0, 218820434);
                        request.stream.count = 0;
                        int groupId = request.archiveId;
                        int fileId = request.fileId;
                        Iterator listenerIterator = ArchiveRegistry.archiveList.iterator();

                        // Every listener in archiveList is told about each stopped request by its
                        // archive and file ids.
                        while (listenerIterator.hasNext()) {
                            UpdateListener listener = (UpdateListener) listenerIterator.next();
                            listener.onUpdate(groupId, fileId, (byte) -67);
                        }
                    }
                }
            } else {
                // Ready requests are marked on one pass and stopped on the next.
                for (int index = 0; index < ArchiveRegistry.readyArchives.size(); ++index) {
                    MusicRequest request = (MusicRequest) ArchiveRegistry.readyArchives.get(index);
                    if (request == null) {
                        ArchiveRegistry.readyArchives.remove(index);
                        // Stepping index back after a removal makes the loop revisit the slot the
                        // next element shifted into.
                        --index;
                    } else if (request.stopped) {
                        // The count is decremented only while positive, so it never goes below
                        // zero here.
                        if (request.stream.count > 0) {
                            --request.stream.count;
                        }

                        request.stream.clear((byte) 0);
                        request.stream.stop(-770946014);
                        request.stream.setVolume(0, 857495132);
                        ArchiveRegistry.readyArchives.remove(index);
                        --index;
                    } else {
                        // A request seen by two non-immediate calls in a row is flagged by the
                        // first and stopped and removed by the second.
                        request.stopped = true;
                    }
                }
            }

            // Only the non-immediate path keeps archiveQueue, which is refilled below from the new
            // requests.
            if (!immediate) {
                ArchiveRegistry.archiveQueue.clear();
            }

            Iterator requestIterator = requests.iterator();

            while (requestIterator.hasNext()) {
                MusicRequest request = (MusicRequest) requestIterator.next();
                // Requests with either id at -1 are dropped, so they neither queue nor count
                // toward pendingRequests.
                if (request.archiveId != -1 && request.fileId != -1) {
                    if (!immediate) {
                        ArchiveRegistry.archiveQueue.add(request);
                    }

                    ArchiveRegistry.pendingRequests.add(request);
                }
            }

            // If every request had a -1 id, nothing is scheduled and listeners stays empty.
            if (!ArchiveRegistry.pendingRequests.isEmpty()) {
                ArchiveRegistry.pendingCount = pendingCount;
                ArchiveRegistry.totalCount = totalCount;
                ArchiveRegistry.requestCount = requestCount;
                ArchiveRegistry.loadedCount = loadedCount;
                ArchiveRegistry.listeners.add(new TaskNodeA((TaskContext) null));
                ArchiveRegistry.listeners.add(new TaskNodeB((TaskContext) null, ArchiveRegistry.archive1,
                        ArchiveHolder2.archive, ArchiveRegistry.archive2));
                ArrayList loadTasks = new ArrayList();
                loadTasks.add(new TaskNodeC(
                        new LocRenderer((TaskContext) null, 0, true, ArchiveRegistry.loadedCount)));
                // When ready requests remain, for example ones only flagged this call, the load
                // task and a loader over a copy of them are grouped into one listener; otherwise a
                // bare wrapper and the load group are added as two separate listeners.
                if (!ArchiveRegistry.readyArchives.isEmpty()) {
                    ArrayList tasks = new ArrayList();
                    tasks.add(new TaskWrapper(new TaskGroup((TaskContext) null, loadTasks), ArchiveRegistry.requestCount));
                    ArrayList readyRequests = new ArrayList();
                    // The ready requests are copied into a new list for the loader rather than
                    // handing it the shared list.
                    Iterator readyIterator = ArchiveRegistry.readyArchives.iterator();

                    while (readyIterator.hasNext()) {
                        MusicRequest readyRequest = (MusicRequest) readyIterator.next();
                        readyRequests.add(readyRequest);
                    }

                    tasks.add(new TaskWrapper(new SequenceLoader(
                            new ByteLoader((TaskContext) null, readyRequests), 0, false,
                            ArchiveRegistry.totalCount), ArchiveRegistry.pendingCount));
                    ArchiveRegistry.listeners.add(new TaskGroup((TaskContext) null, tasks));
                } else {
                    ArchiveRegistry.listeners.add(new TaskWrapper((TaskContext) null, ArchiveRegistry.requestCount));
                    ArchiveRegistry.listeners.add(new TaskGroup((TaskContext) null, loadTasks));
                }

            }
        }
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "(Lvy;Lue;S)Lue;",
            garbageValue = "-12016"
    )
    static final LruCache2 readEntries(RSBuffer buffer, LruCache2 entries, short unused) {
        // The count is one unsigned byte, so at most 255 entries are read.
        int count = RSBuffer.getUnsignedByte(buffer, (byte) -45);
        // A passed-in cache is reused with its existing contents and capacity; a new one is sized
        // from the count via nextPowerOfTwo.
        if (entries == null) {
            int capacity = ObjectBuffer.nextPowerOfTwo(count, -1641134784);
            entries = new LruCache2(capacity);
        }

        // Each entry is a flag byte (1 = string, else int), a key and the value.
        for (int i = 0; i < count; ++i) {
            boolean isString = RSBuffer.getUnsignedByte(buffer, (byte) 2) == 1;
            int key = buffer.readKey(1980505523);
            Object entry;
            if (isString) {
                entry = new ParamStringEntry(buffer.readString((byte) 19));
            } else {
                entry = new ParamIntEntry(buffer.getInt((short) -85));
            }

            // Both entry types are inserted as DequeNode under the key read just before the value.
            entries.insertNodeAtBucket((DequeNode) entry, key);
        }

        return entries;
    }
}
