/*
 * Besides the click handler, a static routine turns the anchor point into a near point and a far
 * point, rotates them by camera pitch and yaw, and stores their midpoint, signed half-extents,
 * absolute half-extents and normalized direction in shared statics. The boundsReady flag guards
 * that work, so it runs once and then returns immediately until the flag is false again.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Click handler that queues the widget's keys listener script.
 */
@ObfuscatedName("ek")
final class ItemActionCallback implements ClickListener {
   @ObfuscatedSignature(
      signature = "Lna;"
   )
   final RSInterface item;

   @ObfuscatedSignature(
      signature = "(Lna;)V"
   )
   ItemActionCallback(RSInterface item) {
      this.item = item;
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1894647927"
   )
   public void onClick(int dummy) {
      // No script is queued when the keys listener is null. The object buffer itself must be non-null
      // here.
      if(this.item.getObjectBuffer((byte)102).keys != null) {
         // The context is bound to the widget before its arguments are set, and it is added at the
         // head of the queue.
         ScriptContext context = new ScriptContext();
         context.bind(this.item, (short)3767);
         ScriptContext.setArgs(context, this.item.getObjectBuffer((byte)-107).keys, 906034656);
         MapElementDef.getQueue((byte)-26).addFirst(context);
      }

   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(IIIIB)V",
      garbageValue = "-41"
   )
   static final void updateMinimapBounds(int pitchSine, int pitchCosine, int yawSine, int yawCosine, byte dummy) {
      if(!EntryTable.boundsReady) {
         // The near point sits at depth 50 and the far point at ClockSource.getDepth().
         int nearDepth = 50;
         int farDepth = ClockSource.getDepth();
         // Screen offset from the center, scaled by depth over scale with integer division. For
         // example, an offset of 100, depth 50 and scale 512 give 100*50/512 = 9.
         int nearX = (EntryTable.anchorX - TrigTable.getCenterX()) * nearDepth / TrigTable.getScale();
         int nearY = (EntryTable.anchorY - TrigTable.getCenterY()) * nearDepth / TrigTable.getScale();
         int farX = (EntryTable.anchorX - TrigTable.getCenterX()) * farDepth / TrigTable.getScale();
         int farY = (EntryTable.anchorY - TrigTable.getCenterY()) * farDepth / TrigTable.getScale();
         // Both the new Y and the new depth need the unrotated nearY, so the Y result is held in
         // rotated and nearY is overwritten only after the depth is computed. The far point below
         // follows the same order.
         int rotated = FriendManager.transformCoordinate(nearY, nearDepth, pitchCosine, pitchSine, 584905582);
         nearDepth = AngleMath.rotate(nearY, nearDepth, pitchCosine, pitchSine, (byte)-91);
         nearY = rotated;
         rotated = FriendManager.transformCoordinate(farY, farDepth, pitchCosine, pitchSine, 1397267662);
         farDepth = AngleMath.rotate(farY, farDepth, pitchCosine, pitchSine, (byte)-42);
         // Rotate both points around the vertical axis (16.16 fixed point)
         int nearRotatedX = yawCosine * nearX - yawSine * nearDepth >> 16;
         int nearRotatedZ = nearDepth * yawCosine + nearX * yawSine >> 16;
         int farRotatedX = farX * yawCosine - yawSine * farDepth >> 16;
         int farRotatedZ = farDepth * yawCosine + farX * yawSine >> 16;
         // The center is the midpoint of the near and far points; the extents below are signed
         // half-differences, and their absolute values are stored separately.
         EntryTable.centerX = (farRotatedX + nearRotatedX) / 2;
         SceneCallback.centerY = (rotated + nearY) / 2;
         MinimapOffset.centerZ = (nearRotatedZ + farRotatedZ) / 2;
         EntryTable.extentX = (farRotatedX - nearRotatedX) / 2;
         ObjectLookup.extentY = (rotated - nearY) / 2;
         MinimapScale.extentZ = (farRotatedZ - nearRotatedZ) / 2;
         SpriteLoader.absExtentX = Math.abs(EntryTable.extentX);
         AbsScale.absExtentY = Math.abs(ObjectLookup.extentY);
         ItemSortComparator.sortMode = Math.abs(MinimapScale.extentZ);
         // The direction runs from the near point to the far point and is then scaled to unit
         // length.
         EntryTable.viewMatrix.set(farRotatedX - nearRotatedX, rotated - nearY, farRotatedZ - nearRotatedZ, 1745726480);
         EntryTable.viewMatrix.normalize(1106726003);
         EntryTable.boundsReady = true;
      }
   }
}
