/*
 * Tracks keyboard state from incoming key events: per-code held, pressed and toggled flags for
 * codes 0 to 111, two fixed lists of recorded codes, snapshot arrays handed out as copies, and a
 * 128-slot ring buffer of code and character pairs that pollKey drains one entry at a time. The
 * event methods matchesCode, matchesKey and matchesChar each take one of two branches, chosen by
 * AnimationLoader.recordRawKeys. When the flag is set, they only append codes to a list. Otherwise
 * they update the flags, lists, snapshots and ring. All three return true, while matchesFlag
 * returns false. resetKeys empties the counts and the pressed and held flags so that tracking can
 * start over.
 */
package osrs;

import java.util.Arrays;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kc")
public class AccessCheck implements Matcher {
   @ObfuscatedName("aa")
   @ObfuscatedGetter(intValue = -821031549)
   public int lastKeyCode;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(intValue = -1411319837)
   int keyWritePos = 0;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(intValue = 1194474427)
   public int pressedKeyCount = 0;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(intValue = -2034379675)
   int charWritePosLegacy = 0;
   @ObfuscatedName("af")
   public char lastChar;
   @ObfuscatedName("ah")
   char[] keyChars = new char[128];
   @ObfuscatedName("an")
   int[] charCodes = new int[128];
   @ObfuscatedName("ao")
   public int[] pressedKeys;
   @ObfuscatedName("aq")
   boolean[] keyHeld;
   @ObfuscatedName("as")
   boolean[] keyPressed;
   @ObfuscatedName("at")
   @ObfuscatedGetter(intValue = -1411319837)
   int charWritePos = 0;
   @ObfuscatedName("au")
   boolean[] keyToggled;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(intValue = -1411319837)
   int keyReadPos = 0;
   @ObfuscatedName("az")
   int[] keyCodes = new int[128];
   @ObfuscatedName("ds")
   public int pressedSnapshotCount;
   @ObfuscatedName("jr")
   public int heldSnapshotCount;
   @ObfuscatedName("ma")
   public int[] heldSnapshot;
   @ObfuscatedName("pv")
   public int[] pressedSnapshot;

   public AccessCheck() {
      this.pressedKeys = new int[128];
      // The flag arrays cover codes 0 to 111. The query methods bounds-check, but matchesCode
      // and matchesKey index these arrays directly, so callers must pass codes below 112.
      this.keyHeld = new boolean[112];
      this.keyPressed = new boolean[112];
      this.keyToggled = new boolean[112];
      // Must run after pressedKeys is assigned, because allocateSnapshots sizes pressedSnapshot
      // from it. charCodes already exists from its field initializer.
      this.allocateSnapshots();
   }

   @ObfuscatedName("aa")
   void queueKeyPress(int keyCode, int unused) {
      // Adds one to the write index and wraps at 128, so 127 becomes 0. Nothing changes when the
      // new value meets the read position.
      int next = this.keyWritePos + 1 & 127;
      if(next != this.keyReadPos * 667815763) {
         this.charCodes[this.keyReadPos] = keyCode;
         this.keyChars[this.charWritePosLegacy * 1008607911] = 0;
         this.keyWritePos = next;
      }
   }

   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(IB)Z",
      garbageValue = "4"
   )
   public boolean isKeyHeld(int keyCode, byte unused) {
      // Out-of-range codes such as -1 or 112 return false instead of throwing.
      return keyCode >= 0 && keyCode < this.keyHeld.length?this.keyHeld[keyCode]:false;
   }

   @Override
   @ObfuscatedName("ah")
   public boolean matchesCode(int keyCode, byte unused) {
      // With recordRawKeys set, only the code is appended to charCodes, and no flags, snapshots or
      // ring entries change.
      if(AnimationLoader.recordRawKeys) {
         if(this.charWritePosLegacy < this.charCodes.length) {
            this.charCodes[this.charWritePosLegacy++] = keyCode;
         }
      } else {
         boolean handled = false;
         // Clears toggled and pressed and sets held, so isKeyHeld and isKeyDown report the key
         // until matchesKey clears it.
         this.keyToggled[keyCode] = false;
         this.keyPressed[keyCode] = false;
         this.keyHeld[keyCode] = true;
         if(this.charWritePosLegacy < 128) {
            this.charCodes[++this.charWritePosLegacy - 1] = keyCode;
         }

         boolean queued = true;
         // Keeps the codes seen here since the last clearSnapshots, for getHeldKeys. Codes are
         // dropped once the snapshot array is full.
         if(this.heldSnapshotCount < this.heldSnapshot.length) {
            this.heldSnapshot[this.heldSnapshotCount++] = keyCode;
         }
      }

      return true;
   }

   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(I)[I",
      garbageValue = "-61519205"
   )
   public int[] getPressedKeys(int unused) {
      // Builds a new array sized to the count, so the caller can keep or change it freely. After
      // clearSnapshots it has length zero.
      int[] keys = new int[this.pressedSnapshotCount];

      for(int i = 0; i < this.pressedSnapshotCount; ++i) {
         keys[i] = this.pressedSnapshot[i];
      }

      return keys;
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(B)[I",
      garbageValue = "-46"
   )
   public int[] getHeldKeys(byte unused) {
      int[] keys = new int[this.heldSnapshotCount];

      for(int i = 0; i < this.heldSnapshotCount; ++i) {
         keys[i] = this.heldSnapshot[i];
      }

      return keys;
   }

   @ObfuscatedName("ak")
   public void queueKeyRelease(int keyCode) {
      int next = this.keyReadPos + 1 & 127;
      if(next != this.keyWritePos * 667815763) {
         this.charCodes[this.charWritePosLegacy * 1008607911] = keyCode;
         this.keyChars[this.charWritePos * -1361724481] = 0;
         this.keyReadPos = next;
      }
   }

   // Takes the next key code and character from the ring buffer.
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "-1914191137"
   )
   public final boolean pollKey(int unused) {
      // Equal positions mean no entry is waiting, and in that case lastKeyCode and lastChar keep
      // their previous values.
      if(this.keyWritePos * 1099385205 == this.keyReadPos * 667815763) {
         return false;
      } else {
         this.lastKeyCode = this.keyCodes[this.keyReadPos * 667815763];
         this.lastChar = this.keyChars[this.keyReadPos * 667815763];
         // The read index advances modulo 128, so after slot 127 the next poll reads slot 0.
         this.keyReadPos = (this.keyReadPos * 667815763 + 1 & 127) * 1524305115;
         return true;
      }
   }

   @Override
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(ZI)Z",
      garbageValue = "1360179052"
   )
   public boolean matchesFlag(boolean state, int unused) {
      // Returns false whatever state is passed.
      return false;
   }

   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "(IB)Z",
      garbageValue = "0"
   )
   public boolean isKeyPressed(int keyCode, byte unused) {
      return keyCode >= 0 && keyCode < this.keyPressed.length?this.keyPressed[keyCode]:false;
   }

   @ObfuscatedName("av")
   public boolean isKeyDown(int keyCode, byte unused) {
      return keyCode >= 0 && keyCode < this.keyHeld.length?this.keyHeld[keyCode]:false;
   }

   @Override
   @ObfuscatedName("az")
   public boolean matchesChar(char typed, int unused) {
      // The buffer counts as full when the next write slot equals the read slot, and the character
      // is then dropped. At most 127 entries can wait at once.
      if(!AnimationLoader.recordRawKeys) {
         int seed = 804434279;
         int next = this.charWritePos + 1 & 127;
         if(next != this.keyReadPos * 667815763) {
            this.keyCodes[this.charWritePos] = -1;
            this.keyChars[this.charWritePos] = typed;
            this.charWritePos = next;
         }

         int i = 0;
      }

      return true;
   }

   @Override
   @ObfuscatedName("ay")
   public boolean matchesKey(int keyCode, int unused) {
      if(AnimationLoader.recordRawKeys) {
         if(this.pressedKeyCount < this.pressedKeys.length) {
            this.pressedKeys[this.pressedKeyCount++] = keyCode;
         }
      } else {
         int seed = -458319724;
         // Queues the code into the ring with character 0 before any flag changes.
         queueCharCode(this, keyCode, -1037307663);
         // A release marks the key pressed and toggled and no longer held, the reverse of
         // matchesCode.
         this.keyToggled[keyCode] = true;
         this.keyPressed[keyCode] = true;
         this.keyHeld[keyCode] = false;
         if(this.pressedKeyCount < 128) {
            this.pressedKeys[++this.pressedKeyCount - 1] = keyCode;
         }

         boolean queued = true;
         // Records the code for getPressedKeys until the next clearSnapshots. Codes beyond the
         // snapshot length are dropped.
         if(this.pressedSnapshotCount < this.pressedSnapshot.length) {
            this.pressedSnapshot[this.pressedSnapshotCount++] = keyCode;
         }
      }

      return true;
   }

   @ObfuscatedName("bx")
   public boolean isKeyToggled(int keyCode) {
      return isKeyToggledStatic(this, keyCode, (byte)8);
   }

   @ObfuscatedName("ha")
   public void clearSnapshots() {
      // Only the counts reset. Old entries stay in the arrays, but the getters never read past the
      // counts.
      this.pressedSnapshotCount = 0;
      this.heldSnapshotCount = 0;
   }

   @ObfuscatedName("hq")
   public void allocateSnapshots() {
      this.pressedSnapshot = new int[this.pressedKeys.length];
      this.heldSnapshot = new int[this.charCodes.length];
   }

   @ObfuscatedName("rx")
   public boolean[] getKeyToggled() {
      // Returns the live array, not a copy, so any write through it changes what isKeyToggled
      // reports.
      return this.keyToggled;
   }

   @ObfuscatedName("vd")
   @ObfuscatedSignature(
      signature = "(Lkc;I)V"
   )
   public static void resetKeys(AccessCheck handler, int keyCode) {
      if(handler == null) {
         handler.queueKeyRelease(keyCode);
      } else {
         // keyToggled is left untouched, so toggled state outlives a reset. The pressed and held
         // flags and both list counts return to empty.
         handler.clearSnapshots();
         handler.keyReadPos = handler.keyWritePos * 1598313239;
         handler.keyWritePos = handler.charWritePos * 1746304733;
         handler.pressedKeyCount = 0;
         handler.charWritePosLegacy = 0;
         Arrays.fill(handler.keyPressed, false);
         Arrays.fill(handler.keyHeld, false);
      }
   }

   @ObfuscatedName("za")
   @ObfuscatedSignature(
      signature = "(Lkc;II)V",
      garbageValue = "-1037307663"
   )
   public static void queueCharCode(AccessCheck handler, int keyCode, int unused) {
      if(handler == null) {
         handler.queueKeyPress(keyCode, keyCode);
      } else {
         // Follows the same full-buffer rule as matchesChar: the write index advances modulo 128,
         // and the entry is dropped when that index equals the read position.
         int next = handler.charWritePos + 1 & 127;
         if(next != handler.keyReadPos * 667815763) {
            handler.keyCodes[handler.charWritePos] = keyCode;
            handler.keyChars[handler.charWritePos] = 0;
            handler.charWritePos = next;
         }
      }
   }

   @ObfuscatedName("et")
   @ObfuscatedSignature(
      signature = "(Lkc;IB)Z"
   )
   public static boolean isKeyToggledStatic(AccessCheck handler, int keyCode, byte unused) {
      if(handler == null) {
         handler.isKeyDown(keyCode, unused);
      }

      return keyCode >= 0 && keyCode < handler.keyToggled.length?handler.keyToggled[keyCode]:false;
   }
}
