/*
 * Holds a rectangle given as x, y, width and height, set once in the constructor and read through
 * getters. A static handler always logs out first and then acts on the reason code. Static helpers
 * read the height and width of a message.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ei")
public class ScriptMessage {
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -2071388707
   )
   int width;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -1917571321
   )
   int y;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 670825549
   )
   int height;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = -1735207919
   )
   int x;

   /**
    * The arguments are in the order x, y, width, height.
    */
   ScriptMessage(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   @ObfuscatedName("ah")
   int getScaledX(byte dummy) {
      return this.x * -630994675;
   }

   @ObfuscatedName("ao")
   int getWidth(byte dummy) {
      return this.width;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "2142215513"
   )
   int getX(int dummy) {
      return this.x;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-1"
   )
   int getY(byte dummy) {
      return this.y;
   }

   @ObfuscatedName("hg")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-1573434342"
   )
   static final void handleLogoutReason(int reason, int dummy) {
      client.logout((byte)8);
      // Reason 1 resets the config URLs. Reason 2 applies parameter 24 and shows the server-update
      // message. Any other reason only logs out.
      switch(reason) {
      case 1:
         ConfigUrls.reset(-1237364530);
         break;
      case 2:
         ParamSetter.apply(24, (byte)52);
         ChatMessenger.sendMessage("The game servers are currently being updated.", "Please wait a few minutes and try again.", "", (byte)1);
      }

   }

   @ObfuscatedName("nz")
   @ObfuscatedSignature(
      signature = "(Lei;B)I"
   )
   public static int getHeight(ScriptMessage message, byte dummy) {
      return message == null?message.getScaledX(dummy):message.height;
   }

   @ObfuscatedName("rf")
   @ObfuscatedSignature(
      signature = "(Lei;B)I"
   )
   public static int getWidthOf(ScriptMessage message, byte dummy) {
      return message == null?message.getWidth(dummy):message.width;
   }
}
