/*
 * Represents a location entity spanning two world coordinates, with a sprite id and its
 * SpriteLoadInfo. Width and height are measured once, at construction, from the map element's
 * sprite for state false. The getters return these fixed values. The static runInterfaceOnLoad
 * loads an interface group and runs each component's onLoad script before finishing the load.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lj")
public class SpriteOverlay extends AbstractLocationEntity {
  @ObfuscatedName("ah")
  @ObfuscatedSignature(
      signature = "Lli;"
  )
  final SpriteLoadInfo info;
  @ObfuscatedName("ao")
  @ObfuscatedGetter(
      intValue = -179215661
  )
  final int height;
  @ObfuscatedName("ay")
  @ObfuscatedGetter(
      intValue = 1454486399
  )
  final int spriteId;
  @ObfuscatedName("az")
  @ObfuscatedGetter(
      intValue = -530200853
  )
  final int width;

  @ObfuscatedSignature(
      signature = "(Lnz;Lnz;ILli;)V"
  )
  SpriteOverlay(WorldCoord from, WorldCoord to, int spriteId, SpriteLoadInfo info) {
    super(from, to);
    this.spriteId = spriteId;
    this.info = info;
    // The size is read once into final fields, so later sprite changes are not reflected. A
    // missing sprite gives a size of 0 by 0.
    MapElementDef element = AppletConfig.getMapElement(this.getSpriteId(468922444), (byte)-115);
    RSSpritePixels sprite = element.getSpriteForState(false, (byte)-101);
    if (sprite != null) {
      this.width = sprite.width;
      this.height = sprite.height;
    } else {
      this.width = 0;
      this.height = 0;
    }

  }

  @Override
  @ObfuscatedName("ad")
  @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1685687159"
  )
  int getHeight(int garbage) {
    return this.height;
  }

  @Override
  @ObfuscatedName("ah")
  @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "468922444"
  )
  public int getSpriteId(int garbage) {
    return this.spriteId;
  }

  @Override
  @ObfuscatedName("ao")
  @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1283952551"
  )
  int getWidth(int garbage) {
    return this.width;
  }

  @Override
  @ObfuscatedName("az")
  @ObfuscatedSignature(
      signature = "(B)Lli;",
      garbageValue = "24"
  )
  SpriteLoadInfo getSprite(byte garbage) {
    return this.info;
  }

   @ObfuscatedName("co")
   @ObfuscatedSignature(
       signature = "(II)V",
      garbageValue = "-2063488600"
   )
   static void runInterfaceOnLoad(int groupId, int garbage) {
       // Each path ends with exactly one finishInterfaceLoad call. Group -1, or a failed load,
       // skips the scripts entirely.
       if(groupId == -1) {
         client.finishInterfaceLoad(groupId);
      } else if(!InterfaceManager.interfaces.load(groupId, -401206532)) {
         client.finishInterfaceLoad(groupId);
      } else {
         RSInterface[] components = InterfaceManager.interfaces.groups[groupId];

         // Components without a listener are skipped. The others each run in a fresh context, in
         // array order.
         for(int index = 0; index < components.length; ++index) {
            RSInterface component = components[index];
            if(component.onLoadListener != null) {
               ScriptContext context = new ScriptContext();
               context.source = component;
               context.arguments = component.onLoadListener;
               ChatMessenger.runScript(context, 5000000, 0, 780298411);
            }
         }

         client.finishInterfaceLoad(groupId);
      }
   }
}
