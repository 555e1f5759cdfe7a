/*
 * Validates the PIN typed at login and, if it is valid, starts connecting. A six-character numeric
 * entry is stored in the shared pin field, the typed text is cleared, a login mode is chosen, and
 * the game state advances. Any other entry only shows a prompt.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ib")
public class PinEntry extends RSDualNode {

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache cache = new LruCache(64);

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "12"
   )
   static void submitPin(byte garbage) {
      PathingEntity.password.trim();
      if(PathingEntity.password.length() != 6) {
         ChatMessenger.setLoginMessages("", "Please enter a 6-digit PIN.", "", (byte)1);
      } else {
         try {
            EnumOpcode.pin = Integer.parseInt(PathingEntity.password);
         } catch (NumberFormatException e) {
            ChatMessenger.setLoginMessages("", "Please enter a 6-digit PIN.", "", (byte)1);
            return;
         }
         PathingEntity.password = "";
         // The login mode depends on whether the PIN option was selected, and it is set before the
         // state changes to 20.
         client.pinLoginMode = LoginState.pinOptionSelected?LoginResult.pinWithOption:LoginResult.pinWithoutOption;
         ChatMessenger.setLoginMessages("", "Connecting to server...", "", (byte)1);
         ObjectHashKey.updateGameState(20, (byte)42);
      }

   }

}
