/*
 * Represents a named entry under a CrmComponentData that shows its separately stored label as
 * display text and always reports entry type 1. It also carries two static helpers: one replaces
 * the ArchiveRegistry queue contents and its four counters in one call, and one walks an
 * AudioSampleStream tree depth-first, marking every stream not running and rewinding any filter.
 */
package osrs;

import java.util.ArrayList;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ig")
public class ArchiveEntry extends NamedNodeBase {

    @ObfuscatedName("fx")
    @ObfuscatedSignature(
            signature = "Lok;"
    )
    static RSCacheIndex archiveIndex;

    @ObfuscatedName("ay")
    String label;

    @ObfuscatedSignature(
            signature = "Lic;"
    )
    final CrmComponentData outer;

    @ObfuscatedSignature(
            signature = "(Lic;Ljava/lang/String;Ljava/lang/String;)V"
    )
    ArchiveEntry(CrmComponentData owner, String name, String label) {
        super(owner, name);
        // The owner goes both to the base constructor and to this field, so the entry can reach it
        // directly.
        this.outer = owner;
        this.label = label;
    }

    @Override
    @ObfuscatedName("ae")
    @ObfuscatedSignature(
            signature = "(S)Ljava/lang/String;",
            garbageValue = "2048"
    )
    public String getDisplayText(short garbage) {
        return this.label;
    }

    @Override
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "(I)I",
            garbageValue = "-681041604"
    )
    public int getEntryType(int garbage) {
        return 1;
    }

    @ObfuscatedName("au")
    @ObfuscatedSignature(
            signature = "(Ljava/util/ArrayList;IIIII)V",
            garbageValue = "-1699747546"
    )
    public static void setSearchResults(ArrayList results, int pendingCount, int totalCount, int requestCount, int loadedCount, int garbage) {
        // Clearing before adding makes the queue hold exactly the given results, with nothing left
        // over from an earlier call.
        ArchiveRegistry.archiveQueue.clear();
        ArchiveRegistry.archiveQueue.addAll(results);

        ArchiveRegistry.pendingCount = pendingCount;
        ArchiveRegistry.totalCount = totalCount;
        ArchiveRegistry.requestCount = requestCount;
        ArchiveRegistry.loadedCount = loadedCount;
    }

    @ObfuscatedName("bb")
    @ObfuscatedSignature(
            signature = "(Lbn;I)V",
            garbageValue = "-2006610283"
    )
    static final void clearNodeFlags(AudioSampleStream node, int garbage) {
        node.running = false;
        if (node.filter != null) {
            node.filter.offset = 0;
        }

        // Recursing into each child applies the same reset to the whole subtree, not just to the
        // top stream.
        for (AudioSampleStream child = node.firstStream(); child != null; child = node.nextStream()) {
            clearNodeFlags(child, -1444421775);
        }
    }
}
