/*
 * Maps points between an origin frame and a chunk frame for one rectangular area, working in
 * chunks of 64 units split into sub-chunks of 8. The decode method fills every bound from a buffer
 * in a fixed order and then calls onLoaded. containsOrigin and containsCoord test a point against
 * each frame's inclusive box. originToCoord and coordToOrigin use those tests as guards and shift
 * the point by the gap between the two frames' corners. expandBounds widens a shared bounds record
 * to include this area's origin chunk.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lm")
public class MapArea implements LocationProvider {
  /**
   * Chunk-frame corner; each bound and translation multiplies the chunk values by 64 and the
   * sub-chunk values by 8.
   */
  @ObfuscatedName("ao")
  @ObfuscatedGetter(
      intValue = 286775725
  )
  int chunkY;
  @ObfuscatedName("ay")
  @ObfuscatedGetter(
      intValue = 374769887
  )
  int plane;
  @ObfuscatedName("az")
  @ObfuscatedGetter(
      intValue = 1856263099
  )
  int chunkX;
  /**
   * Number of planes accepted, counted up from plane; with zero, containsCoord rejects every
   * plane.
   */
  @ObfuscatedName("ah")
  @ObfuscatedGetter(
      intValue = 344112399
  )
  int planeCount;
  @ObfuscatedName("ae")
  @ObfuscatedGetter(
      intValue = -1766889347
  )
  int minSubX;
  @ObfuscatedName("af")
  @ObfuscatedGetter(
      intValue = -532819435
  )
  int endSubY;
  /**
   * Origin-frame corner; its box runs from startSub to endSub, while the chunk-frame box runs from
   * minSub to maxSub.
   */
  @ObfuscatedName("an")
  @ObfuscatedGetter(
      intValue = -1353964283
  )
  int originChunkY;
  @ObfuscatedName("at")
  @ObfuscatedGetter(
      intValue = 1449937041
  )
  int maxSubX;
  @ObfuscatedName("as")
  @ObfuscatedGetter(
      intValue = -212616909
  )
  int startSubY;
  @ObfuscatedName("ax")
  @ObfuscatedGetter(
      intValue = -1789200761
  )
  int minSubY;
  @ObfuscatedName("au")
  @ObfuscatedGetter(
      intValue = -1620698785
  )
  int startSubX;
  @ObfuscatedName("ad")
  @ObfuscatedGetter(
      intValue = -828001247
  )
  int originChunkX;
  @ObfuscatedName("aq")
  @ObfuscatedGetter(
      intValue = 2138023255
  )
  int endSubX;
  @ObfuscatedName("ac")
  @ObfuscatedGetter(
      intValue = -1893291229
  )
  int maxSubY;

   /**
    * Every field stays zero until decode sets it.
    */
   MapArea() {
   }

   // Translates a point from the origin frame into the chunk frame.
   @Override
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
       signature = "(III)Lnz;",
      garbageValue = "-425070677"
   )
   public WorldCoord originToCoord(int x, int y, int garbage) {
       // A point outside the origin box gives null, so callers must check before using the result.
       if(!this.containsOrigin(x, y, 629927774)) {
         return null;
      } else {
         // Start maps onto min. For example, with originChunkX 10, startSubX 2, chunkX 50 and
         // minSubX 2, x 656 becomes 656 + 2560 + 0 = 3216.
         int coordX = this.chunkX * 64 - this.originChunkX * 64 + (this.minSubX * 8 - this.startSubX * 8) + x;
         int coordY = this.chunkY * 64 - this.originChunkY * 64 + y + (this.minSubY * 8 - this.startSubY * 8);
         // The result always uses the area's first plane, because the origin frame carries no
         // plane.
         return new WorldCoord(this.plane, coordX, coordY);
      }
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
       signature = "(I)V",
      garbageValue = "-774872799"
   )
   void onLoaded(int garbage) {
   }

   @Override
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
       signature = "(IIIB)Z",
      garbageValue = "53"
   )
   public boolean containsCoord(int plane, int x, int y, byte garbage) {
       // Planes from plane up to but not including plane + planeCount are accepted.
       if(plane >= this.plane && plane < this.planeCount + this.plane) {
           // The +7 makes the last sub-chunk's 8 units inclusive. With chunkX 50, minSubX 2 and
           // maxSubX 3, x passes from 3216 to 3231.
           return x >= (this.chunkX << 6) + (this.minSubX << 3) && x <= (this.chunkX << 6) + (this.maxSubX << 3) + 7?y >= (this.chunkY << 6) + (this.minSubY << 3) && y <= (this.chunkY << 6) + (this.maxSubY << 3) + 7:false;
      } else {
         return false;
      }
   }

   @Override
   @ObfuscatedName("an")
   @ObfuscatedSignature(
       signature = "(Lvy;I)V",
      garbageValue = "-1542767096"
   )
   public void decode(RSBuffer buffer, int garbage) {
      // Reads must follow the stream's order: plane bytes, then the chunk-frame X short and bytes,
      // the Y short and bytes, then the same for the origin frame. Bytes are unsigned (0 to 255)
      // and shorts are unsigned (0 to 65535).
      this.plane = RSBuffer.getUnsignedByte(buffer, (byte)-37);
      this.planeCount = RSBuffer.getUnsignedByte(buffer, (byte)-63);
      this.chunkX = buffer.getUnsignedShort((byte)32);
      this.minSubX = RSBuffer.getUnsignedByte(buffer, (byte)-88);
      this.maxSubX = RSBuffer.getUnsignedByte(buffer, (byte)-103);
      this.chunkY = buffer.getUnsignedShort((byte)61);
      this.minSubY = RSBuffer.getUnsignedByte(buffer, (byte)-63);
      this.maxSubY = RSBuffer.getUnsignedByte(buffer, (byte)-6);
      this.originChunkX = buffer.getUnsignedShort((byte)89);
      this.startSubX = RSBuffer.getUnsignedByte(buffer, (byte)1);
      this.endSubX = RSBuffer.getUnsignedByte(buffer, (byte)-1);
      this.originChunkY = buffer.getUnsignedShort((byte)118);
      this.startSubY = RSBuffer.getUnsignedByte(buffer, (byte)-5);
      this.endSubY = RSBuffer.getUnsignedByte(buffer, (byte)-121);
      // Runs only after every field has been set, so it can rely on the decoded bounds.
      this.onLoaded(-774872799);
   }

   // Translates a point from the chunk frame back into the origin frame.
   @Override
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
       signature = "(IIIB)[I",
      garbageValue = "1"
   )
   public int[] coordToOrigin(int plane, int x, int y, byte garbage) {
       if(!this.containsCoord(plane, x, y, (byte)31)) {
         return null;
      } else {
         // This reverses originToCoord. Using the same example, x 3216 goes back to 656. Only X
         // and Y are returned, with no plane.
         int[] origin = new int[]{this.originChunkX * 64 - this.chunkX * 64 + x + (this.startSubX * 8 - this.minSubX * 8), y + (this.originChunkY * 64 - this.chunkY * 64) + (this.startSubY * 8 - this.minSubY * 8)};
         return origin;
      }
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
       signature = "(Lkg;B)V",
      garbageValue = "43"
   )
   public void expandBounds(WorldMapAreaData bounds, byte garbage) {
      // Only the origin chunk position widens the bounds. Sub-chunk offsets and the chunk frame
      // play no part, and each side is checked on its own.
      if(bounds.minX * -706980989 > this.originChunkX) {
         bounds.minX = this.originChunkX * 2061751083;
      }

      if(bounds.maxX < this.originChunkX) {
         bounds.maxX = this.originChunkX;
      }

      if(bounds.minY > this.originChunkY) {
         bounds.minY = this.originChunkY;
      }

      if(bounds.maxY < this.originChunkY) {
         bounds.maxY = this.originChunkY;
      }

   }

   @Override
   @ObfuscatedName("az")
   @ObfuscatedSignature(
       signature = "(III)Z",
      garbageValue = "309361520"
   )
   public boolean containsOrigin(int x, int y, int garbage) {
       // This uses the same inclusive +7 rule as containsCoord, applied to the origin corner and
       // the startSub/endSub range.
       return x >= (this.originChunkX << 6) + (this.startSubX << 3) && x <= (this.originChunkX << 6) + (this.endSubX << 3) + 7?y >= (this.originChunkY << 6) + (this.startSubY << 3) && y <= (this.originChunkY << 6) + (this.endSubY << 3) + 7:false;
   }

   @ObfuscatedName("ib")
   @ObfuscatedSignature(
       signature = "(I)Z",
      garbageValue = "891741750"
   )
   static boolean isFlagBitSet(int garbage) {
       // True when bit value 4 of the client's state flags is set. No field of this area is
       // involved.
       return (client.stateFlags & 4) != 0;
   }
}
