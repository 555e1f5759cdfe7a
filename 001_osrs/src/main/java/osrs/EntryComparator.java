/*
 * Orders SortableEntry objects by world number, with the option of putting the client's current
 * world first. It also handles script opcodes 3903 to 3939, which read trade offer slots and an
 * entry list. The handler pops int arguments from IntStack.timeValues, using
 * ScriptFrame.resetStateCode as the stack pointer. It pushes int results there, or strings onto
 * IntStack.recentNames through CacheFileChecker.stringStackSize. It returns 1 for a handled opcode
 * and 2 otherwise. The sort opcodes reorder AudioSettings.records with a chosen comparator; opcode
 * 3916 first sets prioritizeOwn on the shared client.entryComparator.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cl")
public class EntryComparator implements Comparator {
   /**
    * Set by opcode 3916 before each sort that uses client.entryComparator, and kept until the next
    * such call.
    */
   @ObfuscatedName("ay")
   boolean prioritizeOwn;

   EntryComparator() {
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpj;Lpj;I)I",
      garbageValue = "1976626223"
   )
   int compareEntries(SortableEntry first, SortableEntry second, int unused) {
      if (second.world == first.world) {
         return 0;
      } else {
         // entries on the client's current world sort first when requested
         if (this.prioritizeOwn) {
            if (client.currentWorld == first.world) {
               return -1;
            }

            if (second.world == client.currentWorld) {
               return 1;
            }
         }

         return first.world < second.world ? -1 : 1;
      }
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other);
   }

   @Override
   public int compare(Object first, Object second) {
      // The casts throw ClassCastException for anything that is not a SortableEntry.
      return this.compareEntries((SortableEntry)first, (SortableEntry)second, 1976626223);
   }

   @ObfuscatedName("bi")
   @ObfuscatedSignature(
      signature = "(ILdm;ZI)I",
      garbageValue = "-1234038462"
   )
   static int executeScriptOp(int opcode, Script script, boolean flag, int unused) {
      int slot;
      int status;
      if (opcode == 3903) {
         // Each offer op pops a slot and uses it directly as an index into client.offers. The
         // pattern timeValues[++ptr - 1] pushes the result at the popped position, so the stack
         // depth is unchanged.
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = client.offers[slot].getSellFlag(-1473569240);
         return 1;
      } else if (opcode == 3904) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = client.offers[slot].itemId;
         return 1;
      } else if (opcode == 3905) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = client.offers[slot].price;
         return 1;
      } else if (opcode == 3906) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = client.offers[slot].totalQuantity;
         return 1;
      } else if (opcode == 3907) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = client.offers[slot].quantitySold;
         return 1;
      } else if (opcode == 3908) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = client.offers[slot].spent;
         return 1;
      } else if (opcode == 3910) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         status = client.offers[slot].getTradeType(305720230);
         // Opcodes 3910 to 3913 push 1 when the trade type equals 0, 2, 5 and 1 respectively, and
         // 0 otherwise.
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = status == 0 ? 1 : 0;
         return 1;
      } else if (opcode == 3911) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         status = client.offers[slot].getTradeType(44852094);
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = status == 2 ? 1 : 0;
         return 1;
      } else if (opcode == 3912) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         status = client.offers[slot].getTradeType(1036549128);
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = status == 5 ? 1 : 0;
         return 1;
      } else if (opcode == 3913) {
         slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
         status = client.offers[slot].getTradeType(-1405260781);
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = status == 1 ? 1 : 0;
         return 1;
      } else {
         boolean ascending;
         SortableEntry entry;
         if (opcode == 3914) {
            // The ascending flag is popped even when records is null, so the argument is always
            // consumed and the op still returns 1.
            ascending = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
            if (AudioSettings.records != null) {
               SortedRecordList.sortEntries(AudioSettings.records, SortedRecordList.levelOrder, ascending, 449666140);
            }

            return 1;
         } else if (opcode == 3915) {
            ascending = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
            if (AudioSettings.records != null) {
               SortedRecordList.sortEntries(AudioSettings.records, SortedRecordList.idOrder, ascending, -1060769989);
            }

            return 1;
         } else if (opcode == 3916) {
            // Both arguments are popped at once. The lower slot is the ascending flag and the
            // upper slot is the prioritize flag, so scripts push ascending first.
            ScriptFrame.resetStateCode -= 2;
            ascending = IntStack.timeValues[ScriptFrame.resetStateCode] == 1;
            boolean prioritize = IntStack.timeValues[ScriptFrame.resetStateCode + 1] == 1;
            if (AudioSettings.records != null) {
               // The comparator flag changes only when there is a list to sort.
               client.entryComparator.prioritizeOwn = prioritize;
               SortedRecordList.sortEntries(AudioSettings.records, client.entryComparator, ascending, -651170670);
            }

            return 1;
         } else if (opcode == 3917) {
            ascending = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
            if (AudioSettings.records != null) {
               SortedRecordList.sortEntries(AudioSettings.records, SortedRecordList.defaultOrder, ascending, 227439238);
            }

            return 1;
         } else if (opcode == 3918) {
            ascending = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
            if (AudioSettings.records != null) {
               SortedRecordList.sortEntries(AudioSettings.records, SortedRecordList.sortKeyOrder, ascending, -1326112610);
            }

            return 1;
         } else if (opcode == 3919) {
            // Pushes 0 when no entry list exists.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = AudioSettings.records == null ? 0 : AudioSettings.records.entries.size();
            return 1;
         } else if (opcode == 3920) {
            slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
            // The slot is a position in the current order of the list, so what it returns depends
            // on the most recent sort opcode.
            entry = (SortableEntry)AudioSettings.records.entries.get(slot);
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = entry.world;
            return 1;
         } else if (opcode == 3921) {
            slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
            entry = (SortableEntry)AudioSettings.records.entries.get(slot);
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = entry.getName(179592593);
            return 1;
         } else if (opcode == 3922) {
            slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
            entry = (SortableEntry)AudioSettings.records.entries.get(slot);
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = entry.getPreviousName(1718272041);
            return 1;
         } else {
            int hours;
            if (opcode == 3923) {
               slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
               entry = (SortableEntry)AudioSettings.records.entries.get(slot);
               // elapsed time formatted as h:mm:ss
               long elapsed = Clock.currentTimeMillis(-373546867) - RSInterface.serverTimeOffset - entry.time;
               hours = (int)(elapsed / 3600000L);
               int minutes = (int)((elapsed - (long)(hours * 3600000)) / 60000L);
               int seconds = (int)((elapsed - (long)(hours * 3600000) - (long)(minutes * '\uea60')) / 1000L);
               // Minutes and seconds are each split into tens and units digits so they always show
               // two digits; hours are not padded.
               String text = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
               IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = text;
               return 1;
            } else if (opcode == 3924) {
               slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
               entry = (SortableEntry)AudioSettings.records.entries.get(slot);
               IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = entry.offer.totalQuantity;
               return 1;
            } else if (opcode == 3925) {
               slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
               entry = (SortableEntry)AudioSettings.records.entries.get(slot);
               IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = entry.offer.price;
               return 1;
            } else if (opcode == 3926) {
               slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
               entry = (SortableEntry)AudioSettings.records.entries.get(slot);
               IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = entry.offer.itemId;
               return 1;
            } else if (opcode == 3939) {
               slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
               // Pops an item id and pushes 1 if that item's composition is tradeable.
               IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = RSItemComposition.get(slot, (short)-24723).tradeable ? 1 : 0;
               return 1;
            } else {
               // The value 2 tells the caller this handler does not know the opcode; in this case
               // neither stack is touched.
               return 2;
            }
         }
      }
   }
}
