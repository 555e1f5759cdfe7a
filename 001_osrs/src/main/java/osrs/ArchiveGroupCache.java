/*
 * Serves decoded entries for one group of an archive, and also runs one band of script opcodes.
 * Entries are fetched by file id through getEntry. It checks a 64-slot cache while holding that
 * cache's lock. On a miss it reads the raw file from the archive, decodes it into a PayloadHandler
 * and stores it. clearEntries empties the cache under the same lock. executeScriptOp is a separate
 * static dispatcher over the shared int and string script stacks and the currently selected state
 * objects. It returns 1 when it handled the opcode and 2 otherwise.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uf")
public class ArchiveGroupCache extends GroupLoader implements ArchiveUtils
{
    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "Lpq;")
    final RSAbstractArchive archive;
    @ObfuscatedName("ao")
    @ObfuscatedGetter(intValue = 646094095)
    final int groupId;
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "Lmf;")
    final LruCache3 entryCache = new LruCache3(64);

    @ObfuscatedSignature(signature = "(Lol;ILph;Lpq;)V")
    public ArchiveGroupCache(final ArchiveContext context, final int groupId, final GroupFileSource source, final RSAbstractArchive archive) {
        // The count has to be worked out inside the super call, since Java allows nothing before
        // it; a null archive gives 0 instead of a lookup.
        super(context, source, (archive != null) ? ArchiveUtils.getGroupFileCount(archive, groupId, -1323224258) : 0);
        this.archive = archive;
        this.groupId = groupId;
    }

    @ObfuscatedName("al")
    @ObfuscatedSignature(signature = "(II)Lto;", garbageValue = "280173339")
    PayloadHandler loadEntry(final int fileId, final int garbage) {
        // takeFile can return null. The entry is then still created with its file id but left
        // undecoded, and getEntry caches it like any other, so later lookups find it in the cache
        // instead of reading again.
        byte[] data = this.archive.takeFile(this.groupId, fileId, (byte)0);
        final PayloadHandler entry = new PayloadHandler(fileId);

        if (data != null) {
            final RSBuffer buffer = new RSBuffer(data);
            // Decoding fills the fresh entry from a buffer over the file's bytes; only this branch
            // gives the entry any content.
            CacheEntryBase.decodeEntry(entry, buffer, 1938210601);
        }

        return entry;
    }

    @ObfuscatedName("av")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "1867919389")
    public void clearEntries(final int garbage) {
        // Clearing under the same monitor as getEntry keeps a concurrent load from inserting into
        // a cache that is being emptied.
        synchronized (this.entryCache) {
            this.entryCache.clear();
        }
    }

    @Override
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(IB)Lts;", garbageValue = "-1")
    protected CacheEntryBase getEntry(final int fileId, final byte garbage) {
        synchronized (this.entryCache) {
            // The miss path loads and then inserts without releasing the lock, so two threads
            // asking for the same id cannot both decode and insert.
            PayloadHandler entry = (PayloadHandler)this.entryCache.get(fileId);
            if (entry == null) {
                entry = this.loadEntry(fileId, -1877224067);
                this.entryCache.putSingle(entry, fileId);
            }
            return entry;
        }
    }

    @Override
    public Iterator iterator() {
        return new NodeIterator(this);
    }

	@ObfuscatedName("bd")
    @ObfuscatedSignature(signature = "(ILdm;ZI)I", garbageValue = "-1346583378")
    static int executeScriptOp(final int opcode, final Script script, final boolean flag, final int garbage) {
        // Selection ops push 1 and switch the shared state when a value exists. Otherwise they
        // push 0 and keep the previous selection, which lets a script test the flag before calling
        // the getters.
        if (opcode == 3800) {
            if (ArchiveHolder.defaultState != null) {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 1;
                IntMapHolder.sharedState = ArchiveHolder.defaultState;
            }
            else {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
            }
            return 1;
        }
        if (opcode == 3801) {
            // The slot is popped before the test, so either way the stack shrinks by one and then
            // grows by one, ending at the same size.
            final int slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
            if (client.stateSlots[slot] != null) {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 1;
                IntMapHolder.sharedState = client.stateSlots[slot];
            }
            else {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
            }
            return 1;
        }
        else if (opcode == 3802) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = IntMapHolder.sharedState.clanName;
            return 1;
        }
        else if (opcode == 3803) {
            // The boolean is pushed as 1 or 0, because the int stack holds only ints.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = (IntMapHolder.sharedState.allowGuests ? 1 : 0);
            return 1;
        }
        else if (opcode == 3804) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.talkRank;
            return 1;
        }
        else if (opcode == 3805) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.kickRank;
            return 1;
        }
        else if (opcode == 3806) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.joinRank;
            return 1;
        }
        else if (opcode == 3807) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.bankRank;
            return 1;
        }
        else if (opcode == 3809) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.memberCount;
            return 1;
        }
        else if (opcode == 3810) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            // Pops an index from the int stack and pushes a string, so the two stacks move in
            // opposite directions.
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = IntMapHolder.sharedState.displayNames[index];
            return 1;
        }
        else if (opcode == 3811) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.ranks[index];
            return 1;
        }
        else if (opcode == 3812) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.nameCount;
            return 1;
        }
        else if (opcode == 3813) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = IntMapHolder.sharedState.sortedNames[index];
            return 1;
        }
        else if (opcode == 3814) {
            // Pops three values at once by lowering the size, then reads them in push order. The
            // result goes into the slot the first argument held: size 5 drops to 2, the arguments
            // come from slots 2, 3 and 4, the result is written to slot 2, and the size ends at 3.
            ScriptFrame.resetStateCode -= 3;
            final int first = IntStack.timeValues[ScriptFrame.resetStateCode];
            final int second = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
            final int third = IntStack.timeValues[ScriptFrame.resetStateCode + 2];
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.getBitField(first, second, third, (byte)-47);
            return 1;
        }
        else if (opcode == 3815) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.topSlot;
            return 1;
        }
        else if (opcode == 3816) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.leaderIndex * 505072089;
            return 1;
        }
        else if (opcode == 3817) {
            // Pops a name from the string stack and pushes the int that getMemberIndex returns for
            // it.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.getMemberIndex(IntStack.recentNames[--CacheFileChecker.stringStackSize], -312021165);
            return 1;
        }
        else if (opcode == 3818) {
            // Replaces the top of the int stack in place. The value there indexes the array that
            // buildSortOrder returns, and the element found overwrites it, so the size does not
            // change.
            IntStack.timeValues[ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.buildSortOrder(1423743648)[IntStack.timeValues[ScriptFrame.resetStateCode - 1]];
            return 1;
        }
        else if (opcode == 3819) {
            // Pops two values; sendMenuAction receives them in reverse push order, with the
            // later-pushed value first.
            ScriptFrame.resetStateCode -= 2;
            final int first = IntStack.timeValues[ScriptFrame.resetStateCode];
            final int second = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
            TrigTables.sendMenuAction(second, first, 399679247);
            return 1;
        }
        else if (opcode == 3820) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedState.memberValues[index];
            return 1;
        }
        else if (opcode == 3821) {
            ScriptFrame.resetStateCode -= 3;
            final int first = IntStack.timeValues[ScriptFrame.resetStateCode];
            // The middle argument counts as true only when it is exactly 1; 2 or -1 give false.
            // setMemberFlag receives the third value first, then the first.
            final boolean toggle = IntStack.timeValues[ScriptFrame.resetStateCode + 1] == 1;
            final int third = IntStack.timeValues[ScriptFrame.resetStateCode + 2];
            ClientSettings.setMemberFlag(third, first, toggle, (byte)-8);
            return 1;
        }
        if (opcode == 3822) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            // Pushes 1 or 0 for the flag at the popped index.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = (IntMapHolder.sharedState.flagged[index] ? 1 : 0);
            return 1;
        }
        if (opcode == 3850) {
            if (ClientFlags.defaultChannel != null) {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 1;
                ScriptCleanup.activeChannel = ClientFlags.defaultChannel;
            }
            else {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
            }
            return 1;
        }
        else if (opcode == 3851) {
            final int slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
            if (client.channels[slot] != null) {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 1;
                ScriptCleanup.activeChannel = client.channels[slot];
                // Also records the chosen slot in PixelBuffers.clipX, which opcode 3859 later
                // passes to sendMemberAction together with a popped member index.
                PixelBuffers.clipX = slot;
            }
            else {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
            }
            return 1;
        }
        else if (opcode == 3852) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = ScriptCleanup.activeChannel.name;
            return 1;
        }
        else if (opcode == 3853) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ScriptCleanup.activeChannel.kickRank;
            return 1;
        }
        else if (opcode == 3854) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ScriptCleanup.activeChannel.talkRank;
            return 1;
        }
        else if (opcode == 3855) {
            // The channel's count comes from getMemberCount, not from a field as in the clan-state
            // ops above.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ScriptCleanup.activeChannel.getMemberCount(-730358534);
            return 1;
        }
        else if (opcode == 3856) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            // The member at the popped index is cast to TextUtils, and its nameData is converted
            // with toDisplayString before being pushed.
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = Loader.toDisplayString(((TextUtils) ScriptCleanup.activeChannel.members.get(index)).nameData, -1425168781);
            return 1;
        }
        else if (opcode == 3857) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ((TextUtils) ScriptCleanup.activeChannel.members.get(index)).rankId;
            return 1;
        }
        else if (opcode == 3858) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ((TextUtils) ScriptCleanup.activeChannel.members.get(index)).world;
            return 1;
        }
        else if (opcode == 3859) {
            final int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
            ComponentUpdater.sendMemberAction(PixelBuffers.clipX, index, 736875172);
            return 1;
        }
        else if (opcode == 3860) {
            // Pops a name from the string stack and pushes the int that findMember returns for it.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ScriptCleanup.activeChannel.findMember(IntStack.recentNames[--CacheFileChecker.stringStackSize], (byte)-91);
            return 1;
        }
        else if (opcode == 3861) {
            // Uses the same in-place top replacement as 3818, indexing the array that
            // getSortedMembers returns.
            IntStack.timeValues[ScriptFrame.resetStateCode - 1] = ScriptCleanup.activeChannel.getSortedMembers(-338552712)[IntStack.timeValues[ScriptFrame.resetStateCode - 1]];
            return 1;
        }
        else if (opcode == 3890) {
            // Pushes 1 when a request object is present, else 0.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ((client.activeRequest != null) ? 1 : 0);
            return 1;
        }
        // Any opcode not matched above, including 3808, 3823 to 3849 and 3862 to 3889, returns 2
        // and leaves both stacks untouched.
        return 2;
    }
}
