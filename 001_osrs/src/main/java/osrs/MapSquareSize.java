/*
 * Fixed set of square map sizes, each with an id and equal width and height; AreaComparator orders
 * them by area. The static block builds seven instances with ids 0 to 6 and sizes from 8 to 128.
 * The class also hosts playWeightedSequence, which picks one sound effect for an animation frame
 * by weighted random choice. It plays that effect only while fewer than 50 sound effects are
 * counted and the matching volume setting is nonzero.
 */
package osrs;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kn")
public class MapSquareSize {
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lkn;"
   )
   static final MapSquareSize SIZE_64;
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lkn;"
   )
   static final MapSquareSize SIZE_16;
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = -609962513
   )
   final int width;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lkn;"
   )
   static final MapSquareSize SIZE_96;
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lkn;"
   )
   static final MapSquareSize SIZE_48;
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "[Lkn;"
   )
   static final MapSquareSize[] VALUES;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lkn;"
   )
   static final MapSquareSize SIZE_8;
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lkn;"
   )
   static final MapSquareSize SIZE_32;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = 2136590553
   )
   final int id;
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lkn;"
   )
   static final MapSquareSize SIZE_128;
   @ObfuscatedName("wt")
   @ObfuscatedGetter(
      intValue = 1323148989
   )
   static int pendingIndex;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 1500051147
   )
   final int height;
   @ObfuscatedName("ix")
   @ObfuscatedGetter(
      intValue = 2005502141
   )
   static int pendingSequenceId;

   static {
      SIZE_64 = new MapSquareSize(1, 64, 64);
      SIZE_128 = new MapSquareSize(4, 128, 128);
      SIZE_16 = new MapSquareSize(6, 16, 16);
      SIZE_96 = new MapSquareSize(5, 96, 96);
      SIZE_48 = new MapSquareSize(0, 48, 48);
      VALUES = EnumUtils.createValues(1572526147);
      SIZE_8 = new MapSquareSize(2, 8, 8);
      SIZE_32 = new MapSquareSize(3, 32, 32);
   }

   MapSquareSize(int id, int width, int height) {
      this.id = id;
      this.width = width;
      this.height = height;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-19"
   )
   int getArea(byte dummy) {
      // Area in tiles, e.g. 128 * 128 = 16384 for SIZE_128; for the sizes built here, the
      // differences taken by AreaComparator stay far from int overflow.
      return this.width * this.height;
   }

   @ObfuscatedName("hb")
   @ObfuscatedSignature(
      signature = "(Lkb;IIIZI)V",
      garbageValue = "2075909946"
   )
   static void playWeightedSequence(RSSequenceDefinition sequence, int frame, int x, int y, boolean flag, int dummy) {
      // Nothing plays once 50 sound effects are counted, or when the sequence lists no effects for
      // this frame.
      if(client.soundEffectCount < 50 && sequence.effectsByKey != null && sequence.effectsByKey.containsKey(frame)) {
         ArrayList effects = (ArrayList)sequence.effectsByKey.get(frame);
         if(!effects.isEmpty()) {
            int index = 0;
            // A single effect is used directly, without a roll.
            if(effects.size() > 1) {
               // weighted random pick: roll 1..100 against the running weight total
               int roll = 1 + (int)(Math.random() * 100.0D);
               int total = 0;
               Iterator iterator = effects.iterator();

               while(iterator.hasNext()) {
                  BoundsInfo effect = (BoundsInfo)iterator.next();
                  int previousTotal = total;
                  total += effect.scale;
                  // Each effect owns the half-open range [previousTotal, total): with scales 30
                  // and 70, rolls 1 to 29 pick the first effect, rolls 30 to 99 pick the second,
                  // and roll 100 matches neither.
                  if(previousTotal <= roll && roll < total) {
                     break;
                  }

                  ++index;
               }

               // A roll past every range leaves index equal to the list size, and nothing plays.
               if(index >= effects.size()) {
                  return;
               }
            }

            BoundsInfo chosen = (BoundsInfo)effects.get(index);
            int range = chosen.offsetY & 31;
            // When the low five bits of offsetY are nonzero, the effect needs a nonzero area
            // volume; when they are zero, it needs a nonzero sound-effect volume.
            if((range <= 0 || OsInfo.defaultSource.getAreaVolume(1048848) != 0) && (range != 0 || ClientPreferences.getSoundEffectVolumeOf(OsInfo.defaultSource, -1162175651) != 0)) {
               SequencePlayer.play(chosen, x, y, flag, 445127993);
            }
         }
      }

   }
}
