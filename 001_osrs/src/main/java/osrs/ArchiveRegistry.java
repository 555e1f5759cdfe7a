/*
 * Holds static registry state: three counters that start at zero, a linked list of pending
 * requests, lists of archives and listeners, and two archive references. The class declares no
 * methods, so these members carry no ordering or locking rules of their own.
 */
package osrs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("mh")
public class ArchiveRegistry {
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 1151624493
   )
   static int pendingCount = 0;
   @ObfuscatedName("ad")
   public static LinkedList pendingRequests = new LinkedList();
   /**
    * The 3 passed here is only the initial capacity of the list, not a size limit, so the list
    * still grows past three archives.
    */
   @ObfuscatedName("ae")
   public static ArrayList archiveQueue = new ArrayList(3);
   @ObfuscatedName("an")
   public static ArrayList readyArchives = new ArrayList(3);
   /**
    * Unlike the other lists, this one starts null, so code that reads it must handle null until a
    * list is assigned.
    */
   @ObfuscatedName("ao")
   public static ArrayList activeArchives = null;
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = 709477055
   )
   static int loadedCount = 0;
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = 959714837
   )
   static int requestCount = 0;
   /**
    * Being final fixes only this reference; the contents of the list can still be added to and
    * removed.
    */
   @ObfuscatedName("at")
   public static final List archiveList = new ArrayList();
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 2077797037
   )
   static int totalCount = 0;
   @ObfuscatedName("ax")
   public static ArrayList listeners = new ArrayList();
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive archive1;
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive archive2;
}
