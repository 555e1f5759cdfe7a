/*
 * Five level instances are built when the class loads. The constructor stores nothing, so they
 * differ only by identity. reportError writes a throwable to the client logger and then forwards
 * the message and cause to the hooks' error callback.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ji")
public class Logger {
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lji;"
   )
   static final Logger LEVEL_4 = new Logger(4);
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lji;"
   )
   static final Logger LEVEL_1 = new Logger(1);
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lji;"
   )
   static final Logger LEVEL_3 = new Logger(3);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lji;"
   )
   static final Logger LEVEL_0 = new Logger(0);
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lji;"
   )
   static final Logger LEVEL_2 = new Logger(2);
   @ObfuscatedName("hg")
   static String lastError;

   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "0"
   )
   Logger(int level) {
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;Ljava/lang/Throwable;I)V",
      garbageValue = "-1037629999"
   )
   public static void reportError(String message, Throwable throwable, int garbage) {
      Throwable cause = throwable;
      // A WrappedException with an empty message is replaced by its cause, so the log and the
      // callback see the underlying error. Any other throwable passes through unchanged.
      if (throwable instanceof WrappedException && "".equals(throwable.getMessage())) {
         cause = throwable.getCause();
      }

      // A null message uses the plain format. Otherwise the message fills the placeholder. The
      // callback receives the message as given, even when it is null.
      if (message == null) {
         client.logger.error("Client error", cause);
      } else {
         client.logger.error("Client error: {}", message, cause);
      }

      client.hooks.getCallbacks().error(message, cause);
   }
}
