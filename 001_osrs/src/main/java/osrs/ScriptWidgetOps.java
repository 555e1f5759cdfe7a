/*
 * Runs script opcodes 3600–3657, which query and change the friend list, the ignore list and the
 * shared table in IntMapHolder.sharedTable. Operands and results go through two global stacks: the
 * int stack IntStack.timeValues with top index ScriptFrame.resetStateCode, and the string stack
 * IntStack.recentNames with top index CacheFileChecker.stringStackSize. Every handled opcode pops
 * its operands, acts, pushes any results and returns 1. Failed lookups push "" or 0 instead of
 * skipping the push, so the stack shape a script expects stays the same. An opcode with no branch
 * returns 2 with both stacks untouched.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ot")
public class ScriptWidgetOps {

   @ObfuscatedName("bb")
   @ObfuscatedSignature(
      signature = "(ILdm;ZB)I",
      garbageValue = "8"
   )
   static int runWidgetOpcode(int opcode, Script script, boolean isAccessible, byte unused) {
      String s;
      int index;
      boolean v;
      // The count is pushed only when state is neither 0 nor 1. State 0 pushes -2 and state 1
      // pushes -1, so a script can tell these states apart from a list that is loaded but empty
      // (0).
      if (opcode == 3600) {
         if (HttpRequest.sharedState.state == 0) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -2;
         } else if (HttpRequest.sharedState.state == 1) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = HttpRequest.sharedState.friends.size(-1657712133);
         }

         return 1;
      } else if (opcode == 3601) {
         // Pushes the name and then the previous name, so the script pops the previous name first.
         // An unloaded list or an index outside 0..size-1 pushes two empty strings, keeping the
         // two-result shape.
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         if (FriendManager.isLoaded(HttpRequest.sharedState, 1622484082) && index >= 0 && index < HttpRequest.sharedState.friends.size(-1657712133)) {
            InterfaceOpener friend = (InterfaceOpener)HttpRequest.sharedState.friends.get(index, -194587924);
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = friend.getName();
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = friend.getPrevName();
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         }

         return 1;
      } else if (opcode == 3602) {
         // Pushes the entry's id, or 0 under the same conditions that give empty strings in 3601.
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         if (FriendManager.isLoaded(HttpRequest.sharedState, 1982570708) && index >= 0 && index < HttpRequest.sharedState.friends.size(-1657712133)) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ((ItemEntry)HttpRequest.sharedState.friends.get(index, -194587924)).id;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
         }

         return 1;
      } else if (opcode == 3603) {
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         if (FriendManager.isLoaded(HttpRequest.sharedState, 1931307569) && index >= 0 && index < HttpRequest.sharedState.friends.size(-1657712133)) {
            // The quantity field is multiplied by 364975233 in int arithmetic, which wraps modulo
            // 2^32. Opcode 3615 reads the table the same way.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ((ItemEntry)HttpRequest.sharedState.friends.get(index, -194587924)).quantity * 364975233;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
         }

         return 1;
      } else if (opcode == 3604) {
         // The two operands come from separate stacks, the text from the string stack and the
         // index from the int stack, so their pop order does not affect each other.
         String text = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         ArchiveHolder.setNameValue(text, index, -728355894);
         return 1;
      } else if (opcode == 3605) {
         String text = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         // Adding a friend, deleting an ignore and adding an ignore (3605–3607) each pop one name
         // and push nothing.
         HttpRequest.sharedState.tryAddFriend(text, (byte)-85);
         return 1;
      } else if (opcode == 3606) {
         s = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         FriendManager.deleteIgnore(HttpRequest.sharedState, s, 866716320);
         return 1;
      } else if (opcode == 3607) {
         s = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         FriendManager.addIgnoreWithChecks(HttpRequest.sharedState, s, 1315844068);
         return 1;
      } else if (opcode == 3608) {
         s = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         // Unlike 3607, this calls addIgnore directly, with its flag set to true.
         v = true;
         HttpRequest.sharedState.addIgnore(s, v, (byte) -90);
         return 1;
      } else if (opcode == 3609) {
         s = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         // Any leading image tag is stripped before the lookup, so a name that begins with one is
         // matched on the bare name. The result is pushed as 1 or 0.
         s = ParamIntLookup.stripLeadingImageTag(s, 1261539671);
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = HttpRequest.sharedState.isFriend(new Loader(s, TriStateValue.lookupTable), false, (byte)0) ? 1 : 0;
         return 1;
      } else if (opcode == 3611) {
         // Without a shared table the name reads as "", and the size (3612) reads as 0.
         if (IntMapHolder.sharedTable != null) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = IntMapHolder.sharedTable.name;
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         }

         return 1;
      } else if (opcode == 3612) {
         if (IntMapHolder.sharedTable != null) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedTable.size(-1657712133);
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
         }

         return 1;
      } else if (opcode == 3613) {
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         // Only the upper bound is checked here, unlike the friend opcodes. The username goes
         // through Loader.toDisplayString before it is pushed.
         if (IntMapHolder.sharedTable != null && index < IntMapHolder.sharedTable.size(-1657712133)) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = Loader.toDisplayString(IntMapHolder.sharedTable.get(index, -194587924).getUsername(1843067598), 2100362400);
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         }

         return 1;
      } else if (opcode == 3614) {
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         if (IntMapHolder.sharedTable != null && index < IntMapHolder.sharedTable.size(-1657712133)) {
            // The value comes from ItemEntry.getStackQuantity rather than from the raw field that
            // 3615 reads.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ItemEntry.getStackQuantity((ItemEntry)IntMapHolder.sharedTable.get(index, -194587924), (byte)102);
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
         }

         return 1;
      } else if (opcode == 3615) {
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         if (IntMapHolder.sharedTable != null && index < IntMapHolder.sharedTable.size(-1657712133)) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ((ItemEntry)IntMapHolder.sharedTable.get(index, -194587924)).quantity * 364975233;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
         }

         return 1;
      } else if (opcode == 3616) {
         // The (int) cast keeps only the low 32 bits if sharedId is wider. With no table the
         // result is 0.
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedTable != null ? (int)IntMapHolder.sharedTable.sharedId : 0;
         return 1;
      } else if (opcode == 3617) {
         s = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         // These pass the popped string to another helper and push nothing. Opcode 3620 pops
         // nothing.
         ScriptRemoteHelper.runRemote(s, -1110094328);
         return 1;
      } else if (opcode == 3618) {
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntMapHolder.sharedTable != null ? IntMapHolder.sharedTable.sharedCount : 0;
         return 1;
      } else if (opcode == 3619) {
         s = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         ScriptLoginHelper.loginAction(s, -1194165105);
         return 1;
      } else if (opcode == 3620) {
         IndexFileStore.resetStores((short) -3927);
         return 1;
      } else if (opcode == 3621) {
         // Unlike 3600, there is only one not-ready value: -1 whenever the list is not loaded.
         if (!FriendManager.isLoaded(HttpRequest.sharedState, 1930294873)) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = HttpRequest.sharedState.ignores.size(-1657712133);
         }

         return 1;
      } else if (opcode == 3622) {
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         // Same two-string shape as 3601, here for the ignore list, with empty strings on failure.
         if (FriendManager.isLoaded(HttpRequest.sharedState, 2105372836) && index >= 0 && index < HttpRequest.sharedState.ignores.size(-1657712133)) {
            OrderedNode ignore = (OrderedNode)HttpRequest.sharedState.ignores.get(index, -194587924);
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = ignore.getName();
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = ignore.getPrevName();
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         }

         return 1;
      } else if (opcode == 3623) {
         s = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         s = ParamIntLookup.stripLeadingImageTag(s, 1841233214);
         // Strips any leading image tag, as 3609 does, and then tests membership in the ignore
         // list instead.
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = HttpRequest.sharedState.isIgnored(new Loader(s, TriStateValue.lookupTable), 874350860) ? 1 : 0;
         return 1;
      } else if (opcode == 3624) {
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         // Pushes 1 only when the entry's username equals the local player's name under
         // String.equals, which is case-sensitive. Otherwise it pushes 0.
         if (IntMapHolder.sharedTable != null && index < IntMapHolder.sharedTable.size(-1657712133) && IntMapHolder.sharedTable.get(index, -194587924).getUsername(607755153).equals(GameEngineHolder.instance.playerName)) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 1;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
         }

         return 1;
      } else if (opcode == 3625) {
         // An absent table and a null label both read as "".
         if (IntMapHolder.sharedTable != null && IntMapHolder.sharedTable.label != null) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = IntMapHolder.sharedTable.label;
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         }

         return 1;
      } else if (opcode == 3626) {
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         // 3626 and 3627 test two different flag checks on the entry, each pushing 1 or 0, and 0
         // when the table or index fails.
         if (IntMapHolder.sharedTable != null && index < IntMapHolder.sharedTable.size(-1657712133) && ((WidgetNodeFlags)IntMapHolder.sharedTable.get(index, -194587924)).hasFlag(-274373997)) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 1;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
         }

         return 1;
      } else if (opcode == 3627) {
         index = IntStack.timeValues[--ScriptFrame.resetStateCode];
         if (IntMapHolder.sharedTable != null && index < IntMapHolder.sharedTable.size(-1657712133) && ((WidgetNodeFlags)IntMapHolder.sharedTable.get(index, -194587924)).isFlagSet((byte)4)) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 1;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
         }

         return 1;
      } else if (opcode == 3628) {
         // Ordering for the friend list is built in a sequence: 3628 clears it, 3629–3638 and 3656
         // each add one comparator, and 3639 calls reset.
         HttpRequest.sharedState.friends.clear(1045943049);
         return 1;
      } else if (opcode == 3629) {
         // Only the value 1 gives true. Any other int, such as 2, gives false.
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new ValueOrderComparator(v), -589206410);
         return 1;
      } else if (opcode == 3630) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new NameOrderComparator(v), -589206410);
         return 1;
      } else if (opcode == 3631) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new ScriptBoolSetterF(v), -589206410);
         return 1;
      } else if (opcode == 3632) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new IndexFileStore(v), -589206410);
         return 1;
      } else if (opcode == 3633) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new FontMetricsHolder(v), -589206410);
         return 1;
      } else if (opcode == 3634) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new ScriptBoolSetterC(v), -589206410);
         return 1;
      } else if (opcode == 3635) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new ScriptBoolSetterE(v), -589206410);
         return 1;
      } else if (opcode == 3636) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new InterfaceCloser(v), -589206410);
         return 1;
      } else if (opcode == 3637) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new ScriptBoolSetterI(v), -589206410);
         return 1;
      } else if (opcode == 3638) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new ItemSortComparator(v), -589206410);
         return 1;
      } else if (opcode == 3639) {
         HttpRequest.sharedState.friends.reset((byte)104);
         return 1;
      } else if (opcode == 3640) {
         // The ignore list uses the same clear/add/reset sequence (3640–3643) but offers only two
         // comparator kinds.
         HttpRequest.sharedState.ignores.clear(-2013851046);
         return 1;
      } else if (opcode == 3641) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.ignores.add(new ValueOrderComparator(v), -589206410);
         return 1;
      } else if (opcode == 3642) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.ignores.add(new NameOrderComparator(v), -589206410);
         return 1;
      } else if (opcode == 3643) {
         HttpRequest.sharedState.ignores.reset((byte)104);
         return 1;
      } else if (opcode == 3644) {
         // Shared-table opcodes do nothing when no table exists.
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.clear(-594507087);
         }

         return 1;
      } else if (opcode == 3645) {
         // The flag is popped before the null check, so the int stack is balanced even when there
         // is no table to add to.
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new ValueOrderComparator(v), -589206410);
         }

         return 1;
      } else if (opcode == 3646) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new NameOrderComparator(v), -589206410);
         }

         return 1;
      } else if (opcode == 3647) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new ScriptBoolSetterF(v), -589206410);
         }

         return 1;
      } else if (opcode == 3648) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new IndexFileStore(v), -589206410);
         }

         return 1;
      } else if (opcode == 3649) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new FontMetricsHolder(v), -589206410);
         }

         return 1;
      } else if (opcode == 3650) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new ScriptBoolSetterC(v), -589206410);
         }

         return 1;
      } else if (opcode == 3651) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new ScriptBoolSetterE(v), -589206410);
         }

         return 1;
      } else if (opcode == 3652) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new InterfaceCloser(v), -589206410);
         }

         return 1;
      } else if (opcode == 3653) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new ScriptBoolSetterI(v), -589206410);
         }

         return 1;
      } else if (opcode == 3654) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new ItemSortComparator(v), -589206410);
         }

         return 1;
      } else if (opcode == 3655) {
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.reset((byte)104);
         }

         return 1;
      } else if (opcode == 3656) {
         // These comparator kinds are handled outside the 3629–3638 and 3645–3654 runs, but 3656
         // and 3657 follow the same pop-then-add pattern.
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         HttpRequest.sharedState.friends.add(new CacheFolderNames(v), -589206410);
         return 1;
      } else if (opcode == 3657) {
         v = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         if (IntMapHolder.sharedTable != null) {
            IntMapHolder.sharedTable.add(new CacheFolderNames(v), -589206410);
         }

         return 1;
      } else {
         // Returning 2 marks the opcode as not handled here. No operand has been popped on this
         // path.
         return 2;
      }
   }
}
