package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("mc")
public class RequestHolder {
   /**
    * Shared static slot that stays null until something assigns it.
    */
   @ObfuscatedName("ow")
   @ObfuscatedSignature(
      signature = "Lcr;"
   )
   static ScrollbarState pendingRequest;
}
