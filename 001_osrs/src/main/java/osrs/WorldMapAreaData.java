/*
 * Holds the decoded definition of one world map area. readFrom fills the name, alternate name,
 * origin position, scale, color, hidden flag, plane and a list of element shapes from a buffer,
 * then lets each element widen the area's bounds. Lookups walk that element list in order and
 * answer with the first element that contains the queried point, converting between map
 * coordinates and origin coordinates in either direction. containsPosition first rejects points
 * whose 64-tile region lies outside the bounds, and only then scans the elements. The class also
 * hosts static helpers, including releaseBuffer, which returns a byte array to a pool matched to
 * its size.
 */
package osrs;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kg")
public class WorldMapAreaData implements WorldMapData {
   @ObfuscatedName("ax")
   int minX;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 1318861981
   )
   int areaId;
   /**
    * Origin of the area; it is null until readFrom runs, and the origin getters dereference it.
    */
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lnz;"
   )
   WorldCoord position;
   @ObfuscatedName("ah")
   String name;
   @ObfuscatedName("az")
   String altName;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = 34779515
   )
   int scale;
   /**
    * minY, maxY, minX and maxX bound the area in 64-tile regions; containsPosition compares them
    * with x / 64 and y / 64.
    */
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = -1400082121
   )
   int minY;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = -1496544063
   )
   int maxY;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -366932217
   )
   int plane;
   @ObfuscatedName("as")
   boolean hidden;
   /**
    * Element shapes in buffer order; every lookup scans them front to back and stops at the first
    * match.
    */
   @ObfuscatedName("aq")
   LinkedList elements;
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = 1436587615
   )
   int maxX;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -316135669
   )
   int color;

   /**
    * minY starts at Integer.MAX_VALUE and maxX and maxY start at 0, so any real bound replaces
    * them; the -1 values mark plane, scale and areaId as unset until readFrom.
    */
   public WorldMapAreaData() {
      this.minY = Integer.MAX_VALUE;
      this.plane = -1;
      this.scale = -1;
      this.hidden = false;
      this.color = -16777216;
      this.areaId = -1;
      this.position = null;
      this.maxX = 0;
      this.maxY = 0;
      this.minX = 85732565;
   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-54531466"
   )
   public int getOriginX(int dummy) {
      return this.position.x;
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(I)Ljava/lang/String;",
      garbageValue = "213044048"
   )
   public String getName(int dummy) {
      return this.name;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(IIIB)[I",
      garbageValue = "-21"
   )
   public int[] findColorsAt(int plane, int x, int y, byte dummy) {
      // Returns coordToOrigin from the first element containing (plane, x, y), or null when none
      // does; where elements overlap, the earlier one in the list wins.
      Iterator iterator = this.elements.iterator();

      LocationProvider element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = (LocationProvider)iterator.next();
      } while(!element.containsCoord(plane, x, y, (byte)-98));

      return element.coordToOrigin(plane, x, y, (byte)1);
   }

   @ObfuscatedName("ae")
   void notifyElements(int dummy) {
      // Each element receives this area through expandBounds, in list order.
      Iterator iterator = this.elements.iterator();

      while(iterator.hasNext()) {
         LocationProvider element = (LocationProvider)iterator.next();
         element.expandBounds(this, (byte)43);
      }

   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1701617392"
   )
   public int getMinY(int dummy) {
      return this.minY;
   }

   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-78"
   )
   public int getOriginPlane(byte dummy) {
      return this.position.plane * -556958301;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(Lvy;I)Llb;",
      garbageValue = "64957886"
   )
   LocationProvider readElement(RSBuffer buffer, int dummy) {
      // One unsigned byte selects the element type among color, area, line and icon. The new
      // element then decodes its own bytes from the same buffer, so the buffer position moves past
      // the whole element.
      int typeId = RSBuffer.getUnsignedByte(buffer, (byte)-128);
      ElementType type = (ElementType)ArrayUtils.findById(new ElementType[]{ElementType.COLOR, ElementType.AREA, ElementType.LINE, ElementType.ICON}, typeId, -1762864635);
      Object element = null;
      switch(type.id) {
      case 0:
         element = new ColorElement();
         break;
      case 1:
         element = new MapArea();
         break;
      case 2:
         element = new LineElement();
         break;
      case 3:
         element = new IconElement();
         break;
      default:
         // Reached only when the resolved type id is outside the four handled cases 0 to 3.
         throw new IllegalStateException("");
      }

      ((LocationProvider)element).decode(buffer, -1542767096);
      return (LocationProvider)element;
   }

   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1701617392"
   )
   public int getPlane(int dummy) {
      return this.plane;
   }

   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "124"
   )
   public int getMaxX(byte dummy) {
      return this.maxX;
   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-54531466"
   )
   public int getMinX(int dummy) {
      return this.minX * -706980989;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(IIS)Lnz;",
      garbageValue = "255"
   )
   public WorldCoord findPositionAt(int x, int y, short dummy) {
      // Works in the opposite direction to findColorsAt: the first element whose origin space
      // contains (x, y) converts it to a WorldCoord; the result is null when no element does.
      Iterator iterator = this.elements.iterator();

      LocationProvider element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = (LocationProvider)iterator.next();
      } while(!element.containsOrigin(x, y, -177019651));

      return element.originToCoord(x, y, -425070677);
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(IIB)Z",
      garbageValue = "7"
   )
   public boolean containsPosition(int x, int y, byte dummy) {
      // Integer division turns tile coordinates into 64-tile regions, e.g. x = 3200 gives region
      // 50; Java truncates toward zero, so every x from -63 to 63 gives region 0.
      int regionX = x / 64;
      int regionY = y / 64;
      if (regionX >= this.minX * -706980989 && regionX <= this.maxX) {
         if (regionY >= this.minY && regionY <= this.maxY) {
            // Points inside the bounds still need an element that contains them; the bounds check
            // only rejects early.
            Iterator iterator = this.elements.iterator();

            LocationProvider element;
            do {
               if (!iterator.hasNext()) {
                  return false;
               }

               element = (LocationProvider)iterator.next();
            } while(!element.containsOrigin(x, y, 309361520));

            return true;
         }

         return false;
      }

      return false;
   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-907957900"
   )
   int getColor(int dummy) {
      return this.color;
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(S)Lnz;"
   )
   public WorldCoord copyPosition(short dummy) {
      return new WorldCoord(this.position);
   }

   @ObfuscatedName("as")
   int getMinXUnscaled(int dummy) {
      return this.scale * 34779515;
   }

   @ObfuscatedName("at")
   public boolean isHidden(int dummy) {
      return this.hidden;
   }

   @ObfuscatedName("au")
   public String getDisplayName(int dummy) {
      return this.name;
   }

   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "45"
   )
   public int getMaxY(byte dummy) {
      return this.maxY;
   }

   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-1028869615"
   )
   public int getOriginY(int dummy) {
      return this.position.y;
   }

   @ObfuscatedName("ax")
   public int getMinYUnscaled(byte dummy) {
      return this.minY * 1328036555;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lvy;II)V",
      garbageValue = "1084362175"
   )
   public void readFrom(RSBuffer buffer, int areaId, int dummy) {
      // Fields are read in byte order: name, alternate name, position int, scale int, color int,
      // one ignored byte, hidden byte, plane byte, element count byte, then the elements.
      this.areaId = areaId;
      this.name = buffer.readString((byte)-6);
      this.altName = buffer.readString((byte)-10);
      this.position = new WorldCoord(buffer.getInt((short)-23202));
      this.scale = buffer.getInt((short)-21773);
      this.color = buffer.getInt((short)-32705);
      // Read and discarded to keep the following fields aligned.
      RSBuffer.getUnsignedByte(buffer, (byte)-68);
      // Only the byte value 1 sets hidden; 0 or any other value leaves it false.
      this.hidden = RSBuffer.getUnsignedByte(buffer, (byte)-50) == 1;
      this.plane = RSBuffer.getUnsignedByte(buffer, (byte)-28);
      // The count is a single unsigned byte, so an area holds at most 255 elements.
      int elementCount = RSBuffer.getUnsignedByte(buffer, (byte)-26);
      // A fresh list replaces any earlier one, so a second readFrom does not append to the old
      // elements.
      this.elements = new LinkedList();

      for(int i = 0; i < elementCount; ++i) {
         this.elements.add(this.readElement(buffer, 64957886));
      }

      // Bounds are widened only after the whole list is decoded, through the same expandBounds
      // loop as notifyElements.
      notifyAllElements(this, -533653807);
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(IIII)Z",
      garbageValue = "2114827468"
   )
   public boolean hasElementAt(int plane, int x, int y, int dummy) {
      // Same scan as findColorsAt, but it reports only whether some element contains the point.
      Iterator iterator = this.elements.iterator();

      LocationProvider element;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         element = (LocationProvider)iterator.next();
      } while(!element.containsCoord(plane, x, y, (byte)53));

      return true;
   }

   @Override
   public boolean surfaceContainsPosition(int x, int y) {
      // WorldMapData entry point; forwards to containsPosition, which runs its region bounds check
      // and then the element scan.
      return this.containsPosition(x, y, (byte)7);
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "([BB)V",
      garbageValue = "-6"
   )
   public static void releaseBuffer(byte[] buffer, byte dummy) {
      // The whole pool update runs under BufferPool2.lock, so a count increment and its slot write
      // are not interleaved with other code holding that lock.
      synchronized(BufferPool2.lock) {
         // Arrays of exactly 100, 5000, 10000 or 30000 bytes go to their fixed pool while it has
         // room; ++count - 1 stores at the old count, e.g. count 3 writes slot 3 and becomes 4.
         if (buffer.length == 100 && BufferPool2.smallCount < BufferPool2.smallCapacity) {
            BufferPool2.smallBuffers[++BufferPool2.smallCount - 1] = buffer;
         } else if (buffer.length == 5000 && BufferPool2.mediumCount < BufferPool2.mediumCapacity) {
            BufferPool2.mediumBuffers[++BufferPool2.mediumCount - 1] = buffer;
         } else if (buffer.length == 10000 && BufferPool2.largeCount < BufferPool2.largeCapacity) {
            BufferPool2.largeBuffers[++BufferPool2.largeCount - 1] = buffer;
         } else if (buffer.length == 30000 && BufferPool2.hugeCount < BufferPool2.hugeCapacity) {
            BufferPool2.hugeBuffers[++BufferPool2.hugeCount - 1] = buffer;
         } else if (CrmComponentManager.tileData != null) {
            for(int i = 0; i < BufferSizes.sizes.length; ++i) {
               if (buffer.length == BufferSizes.sizes[i] && CacheVersionTable.pooledCounts[i] < CrmComponentManager.tileData[i].length) {
                  CrmComponentManager.tileData[i][CacheVersionTable.pooledCounts[i]++] = buffer;
                  return;
               }
            }

         }
      }
   }

   @ObfuscatedName("cm")
   @ObfuscatedSignature(
      signature = "(Lkg;S)Lnz;"
   )
   public static WorldCoord copyOf(WorldMapAreaData area, short dummy) {
      return area == null?area.copyPosition(dummy):new WorldCoord(area.position);
   }

   @ObfuscatedName("hc")
   @ObfuscatedSignature(
      signature = "(Lkg;B)I"
   )
   public static int getAreaId(WorldMapAreaData area, byte dummy) {
      if(area == null) {
         area.getMinYUnscaled(dummy);
      }

      return area.areaId;
   }

   @ObfuscatedName("qn")
   @ObfuscatedSignature(
      signature = "(Lkg;I)I"
   )
   public static int getScaleOf(WorldMapAreaData area, int dummy) {
      return area == null?area.getMinXUnscaled(dummy):area.scale;
   }

   @ObfuscatedName("tf")
   @ObfuscatedSignature(
      signature = "(Lkg;I)Z"
   )
   public static boolean isHiddenOf(WorldMapAreaData area, int dummy) {
      if(area == null) {
         area.isHidden(dummy);
      }

      return area.hidden;
   }

   @ObfuscatedName("tn")
   @ObfuscatedSignature(
      signature = "(Lkg;I)V"
   )
   public static void notifyAllElements(WorldMapAreaData area, int dummy) {
      if(area == null) {
         area.notifyElements(dummy);
      }

      Iterator iterator = area.elements.iterator();

      while(iterator.hasNext()) {
         LocationProvider element = (LocationProvider)iterator.next();
         element.expandBounds(area, (byte)43);
      }

   }

   @ObfuscatedName("ur")
   @ObfuscatedSignature(
      signature = "(Lkg;I)Ljava/lang/String;"
   )
   public static String getAltNameOf(WorldMapAreaData area, int dummy) {
      if(area == null) {
         area.getDisplayName(dummy);
      }

      return area.altName;
   }
}
