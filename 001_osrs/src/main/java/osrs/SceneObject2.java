/*
 * Represents one placed scene object for the GameObject and TileObject interfaces: its renderable,
 * a packed 64-bit hash, local coordinates, plane, height, orientation, config bits and the
 * inclusive scene tile rectangle it covers. Setters fill the fields, and the interface methods
 * derive values from them, turning the hash into an id and a world-view index, the rectangle into
 * sizes, a centre tile and a tile polygon, and handing positions and the model to Perspective for
 * canvas, minimap and clickbox geometry. The class also holds static handlers for script opcodes
 * that create, copy, delete, select and query interface components through the shared
 * IntStack.timeValues stack and ScriptFrame.resetStateCode pointer.
 */
package osrs;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.GameObject;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.Renderable;
import net.runelite.api.TileObject;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ik")
public final class SceneObject2 implements GameObject, TileObject {
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lhs;"
   )
   public RenderableBase renderableObject;
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      longValue = 8459724622587672005L
   )
   public long hash;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = -1966644445
   )
   int flags;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -2138523021
   )
   int z;
   @ObfuscatedName("af")
   @ObfuscatedGetter(
      intValue = 1945860265
   )
   int config = 0;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = 635722313
   )
   int localX;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -492530409
   )
   int localY;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = -52846939
   )
   int plane;
   /**
    * Together with sceneWidthMax, sceneMaxXExtent and sceneMaxY this forms the covered rectangle:
    * x runs from sceneMinX to sceneWidthMax and y from sceneMaxXExtent to sceneMaxY, both ends
    * inclusive.
    */
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -62300097
   )
   int sceneMinX;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = -1114535483
   )
   int sceneWidthMax;
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = -900462987
   )
   int sceneMinY;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 18141731
   )
   int sceneMaxY;
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = -1257097225
   )
   int sceneMaxXExtent;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = 711001867
   )
   int modelOrientation;

   SceneObject2() {
      // Until setHash is called the id and the world-view index both read as 0, not -1.
      this.hash = 0L;
   }

   @ObfuscatedName("zi")
   public void setPlane(int value) {
      this.plane = value;
   }

   @ObfuscatedName("zj")
   public void setLocalY(int value) {
      this.localY = value;
   }

   @ObfuscatedName("wd")
   public void setSceneWidthMax(int value) {
      this.sceneWidthMax = value;
   }

   @ObfuscatedName("xj")
   public void setSceneMaxY(int value) {
      this.sceneMaxY = value;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "()Lhv;"
   )
   public RSModel getModel() {
      RenderableBase holder = this.getRenderableObject();
      if(holder == null) {
         return null;
      } else {
         // A renderable that is itself a model is used directly, any other supplies one through
         // getModelInstance, and a missing renderable yields null, which getConvexHull passes on
         // as a null hull.
         return holder instanceof RSModel?(RSModel)holder:holder.getModelInstance();
      }
   }

   @ObfuscatedName("bn")
   public int getSceneMaxXExtent() {
      return this.sceneMaxXExtent;
   }

   @ObfuscatedName("cq")
   @ObfuscatedSignature(
      signature = "(Lhs;)V"
   )
   public void setRenderableObject(RenderableBase value) {
      this.renderableObject = value;
   }

   @ObfuscatedName("da")
   public void setSceneMaxXExtent(int value) {
      this.sceneMaxXExtent = value;
   }

   @ObfuscatedName("en")
   public int getHashIndex() {
      // 11 bits starting at bit 49 of the hash; the all-ones value means none
      long hash = this.getHash();
      long shifted = hash >> 49;
      int index = (int)shifted & 2047;
      // Example: bits 49 to 59 all set give 2047, reported as -1; bits holding 5 give 5.
      if(index == 2047) {
         index = -1;
      }

      return index;
   }

   @ObfuscatedName("gw")
   public void setConfig(int value) {
      this.config = value;
   }

   @ObfuscatedName("hg")
   public void setSceneMinX(int value) {
      this.sceneMinX = value;
   }

   @ObfuscatedName("hy")
   @ObfuscatedSignature(
      signature = "()Lhs;"
   )
   public RenderableBase getRenderableObject() {
      return this.renderableObject;
   }

   @ObfuscatedName("kh")
   public void setFlags(int value) {
      this.flags = value;
   }

   @ObfuscatedName("kw")
   public int getSceneMinX() {
      return this.sceneMinX;
   }

   @ObfuscatedName("nm")
   public void setHash(long value) {
      this.hash = value;
   }

   @ObfuscatedName("nx")
   @ObfuscatedSignature(
      signature = "()Ldz;"
   )
   public NpcTable getNpcTable() {
      // Looks up the world view by the hash index, so -1 is passed when the hash marks none.
      return NpcTable.forId(this.getHashIndex());
   }

   @ObfuscatedName("oj")
   public void setLocalX(int value) {
      this.localX = value;
   }

   @Override
   public Point getCanvasLocation(int zOffset) {
      return Perspective.localToCanvas(client.instance, 
         this.getLocalLocation(), 
         this.getPlane(), 
         zOffset);
   }

   @Override
   public int getModelOrientation() {
      return this.modelOrientation;
   }

   @Override
   public long getHash() {
      return this.hash;
   }

   @Override
   public int getX() {
      return this.localX;
   }

   @Override
   public LocalPoint getLocalLocation() {
      // The third LocalPoint argument is the world-view index taken from the hash, not the plane.
      return new LocalPoint(this.getX(), this.getY(), this.getHashIndex());
   }

   @Override
   public int getConfig() {
      return this.config;
   }

   @Override
   public int getY() {
      return this.localY;
   }

   @Override
   public int getPlane() {
      return this.plane;
   }

   @Override
   public int getZ() {
      return this.z;
   }

   @Override
   public int getId() {
      long hash = this.getHash();
      // Unsigned shift and a 32-bit mask take bits 17 to 48; the int cast keeps those 32 bits, so
      // an id with bit 48 set comes out negative.
      return (int)(hash >>> 17 & 4294967295L);
   }

   @Override
   public Point getSceneMaxLocation() {
      return new Point(this.getSceneWidthMax(), this.getSceneMaxY());
   }

   @Override
   public Point getSceneMinLocation() {
      // sceneMaxXExtent serves as the minimum y, the same bound sizeY and getWorldLocation use.
      return new Point(this.getSceneMinX(), this.getSceneMaxXExtent());
   }

   @Override
   public Shape getClickbox() {
      return Perspective.getClickbox(client.instance, 
         this.getModel(), 
         this.getModelOrientation(), 
         this.getX(), 
         this.getY(), 
         this.getZ());
   }

   @Override
   public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
      return Perspective.getCanvasTextLocation(client.instance, 
         graphics, 
         this.getLocalLocation(), 
         text, 
         zOffset);
   }

   @Override
   public Point getMinimapLocation() {
      return Perspective.localToMinimap(client.instance, 
         this.getLocalLocation());
   }

   @Override
   public int sizeY() {
      // Inclusive span: equal bounds give a size of 1.
      return this.getSceneMaxY() - this.getSceneMaxXExtent() + 1;
   }

   @Override
   public Shape getConvexHull() {
      RSModel model = this.getModel();
      return model == null?null:model.getConvexHull(this.getX(), 
         this.getY(), 
         this.getModelOrientation(), 
         this.getZ());
   }

   @Override
   public int sizeX() {
      // Example: sceneMinX 10 and sceneWidthMax 11 give a width of 2 tiles.
      return this.getSceneWidthMax() - this.getSceneMinX() + 1;
   }

   @Override
   public Point getCanvasLocation() {
      return this.getCanvasLocation(0);
   }

   @Override
   public int getOrientation() {
      int orientation = this.getModelOrientation();
      int config = this.getConfig();
      // Bits 6 and 7 give 0 to 3 quarter turns worth 512 units each; config 0x80 yields 2 and adds
      // 1024 to the model orientation.
      int rotation = config >> 6 & 3;
      rotation *= 512;
      return orientation + rotation;
   }

   @Override
   public WorldPoint getWorldLocation() {
      // Uses the rectangle's midpoint tile with spans halved by integer division: x 10 to 12 and y
      // 20 to 21 give scene tile 11, 20.
      if(this instanceof GameObject) {
         SceneObject2 object = (SceneObject2)this;
         int sceneX = object.getSceneMinX();
         int sceneY = object.getSceneMaxXExtent();
         int spanX = object.getSceneWidthMax() - sceneX;
         int spanY = object.getSceneMaxY() - sceneY;
         sceneX += spanX / 2;
         sceneY += spanY / 2;
         return WorldPoint.fromScene(client.instance, sceneX, sceneY, this.getPlane());
      } else {
         return WorldPoint.fromLocal(client.instance, this.getX(), this.getY(), this.getPlane());
      }
   }

   @Override
   public Renderable getRenderable() {
      return this.getRenderableObject();
   }

   @Override
   public Polygon getCanvasTilePoly() {
      // A single tile is the default; the covered rectangle's size replaces it for the area
      // polygon.
      int width = 1;
      int height = 1;
      if(this instanceof GameObject) {
         SceneObject2 object = (SceneObject2)this;
         width = object.getSceneWidthMax() - object.getSceneMinX() + 1;
         height = object.getSceneMaxY() - object.getSceneMaxXExtent() + 1;
      }

      return Perspective.getCanvasTileAreaPoly(client.instance, 
         this.getLocalLocation(), 
         width, 
         height, 
         this.getPlane(), 
         0);
   }

   @Override
   public WorldView getWorldView() {
      return this.getNpcTable();
   }

   @ObfuscatedName("sc")
   public void setModelOrientation(int value) {
      this.modelOrientation = value;
   }

   @ObfuscatedName("sy")
   public void setZ(int value) {
      this.z = value;
   }

   @ObfuscatedName("tx")
   public int getSceneMaxY() {
      return this.sceneMaxY;
   }

   @ObfuscatedName("wc")
   public int getSceneWidthMax() {
      return this.sceneWidthMax;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(ILdm;ZB)I",
      garbageValue = "7"
   )
   static int runInterfaceOp(int opcode, Script script, boolean alternate, byte dummy) {
      RSInterface component;
      RSInterface otherComponent;
      int interfaceId;
      int typeOrIndex;
      int childIndex;
      // Opcode 100 pops parent id, component type and child slot, then builds a new script-created
      // child in that slot.
      if(opcode == 100) {
         ScriptFrame.resetStateCode -= 3;
         interfaceId = IntStack.timeValues[ScriptFrame.resetStateCode];
         typeOrIndex = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
         childIndex = IntStack.timeValues[ScriptFrame.resetStateCode + 2];
         // Type 0 cannot be created this way and throws.
         if(typeOrIndex == 0) {
            throw new RuntimeException();
         } else {
            component = InterfaceManager.interfaces.getInterface(interfaceId, 1962524701);
            // A missing children array is made just large enough for the slot, and a shorter one
            // is grown to childIndex + 1 with its entries kept.
            if(component.children == null) {
               component.children = new RSInterface[childIndex + 1];
            }

            RSInterface[] grown;
            if(component.children.length <= childIndex) {
               grown = new RSInterface[childIndex + 1];

               int i;
               for(i = 0; i < component.children.length; ++i) {
                  grown[i] = component.children[i];
               }

               component.children = grown;
            }

            // Slots must be filled in order: creating slot 3 while slot 2 is empty throws with
            // message 2.
            if(childIndex > 0 && component.children[childIndex - 1] == null) {
               throw new RuntimeException("" + (childIndex - 1));
            } else {
               otherComponent = new RSInterface();
               otherComponent.type = typeOrIndex;
               // The child carries its parent's id and is told apart only by childIndex, which
               // opcode 101 relies on to find and clear it.
               otherComponent.parentId = otherComponent.id = component.id;
               otherComponent.childIndex = childIndex;
               otherComponent.isScriptCreated = true;
               // Type 12 children need extra setup from ClientFlags.initializeComponent before
               // use.
               if(typeOrIndex == 12) {
                     ClientFlags.initializeComponent(otherComponent, (short) -32485);
                  }

               component.children[childIndex] = otherComponent;
               // The new child becomes the current or alternate component, so the following
               // opcodes act on it.
               if(alternate) {
                  ActiveInterface.alternateComponent = otherComponent;
               } else {
                  ColorUtils.currentComponent = otherComponent;
               }

               InterfaceCloser.invalidate(component, 1034774525);
               return 1;
            }
         }
      } else {
         RSInterface[] grownChildren;
         // Opcode 101 removes the selected component by looking up the parent through the shared
         // id and nulling its slot, leaving a gap that opcode 100 will reject when filling later
         // slots.
         if(opcode == 101) {
            if(alternate) {
               component = ActiveInterface.alternateComponent;
            } else {
               component = ColorUtils.currentComponent;
            }

            otherComponent = InterfaceManager.interfaces.getInterface(component.id, 1962524701);
            otherComponent.children[component.childIndex] = null;
            InterfaceCloser.invalidate(otherComponent, 1034774525);
            return 1;
         } else if(opcode == 102) {
            // Opcode 102 drops every child of the popped component at once.
            interfaceId = IntStack.timeValues[--ScriptFrame.resetStateCode];
            component = InterfaceManager.interfaces.getInterface(interfaceId, 1962524701);
            component.children = null;
            InterfaceCloser.invalidate(component, 1034774525);
            return 1;
         } else if(opcode == 105) {
            // Opcode 105 appends a copy of an existing child, given by parent id and child index,
            // as a new last slot of the parent; a null lookup, a negative index or a parent
            // without children throws.
            ScriptFrame.resetStateCode -= 2;
            interfaceId = IntStack.timeValues[ScriptFrame.resetStateCode];
            typeOrIndex = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
            component = InterfaceManager.interfaces.getInterface(interfaceId, 1962524701);
            otherComponent = InterfaceManager.interfaces.getInterfaceChild(interfaceId, typeOrIndex, -713693415);
            if(component == null) {
               throw new RuntimeException("");
            } else if(typeOrIndex < 0) {
               throw new RuntimeException("");
            } else if(otherComponent == null) {
               throw new RuntimeException("");
            } else if(component.children == null) {
               throw new RuntimeException("");
            } else {
               // Example: three children make childIndex 3 and a four-slot array whose last slot
               // gets the copy.
               childIndex = component.children.length;
               grownChildren = new RSInterface[childIndex + 1];
               System.arraycopy(component.children, 0, grownChildren, 0, component.children.length);
               component.children = grownChildren;
               RSInterface copy = new RSInterface(otherComponent, childIndex);
               if(otherComponent.type == 12) {
                     ClientFlags.initializeComponent(copy, (short) -29028);
                  }

               component.children[childIndex] = copy;
               if(alternate) {
                  ActiveInterface.alternateComponent = copy;
               } else {
                  ColorUtils.currentComponent = copy;
               }

               InterfaceCloser.invalidate(component, 1034774525);
               return 1;
            }
         } else if(opcode == 200) {
            // Opcodes 200 and 201 select a component by child index or by id and push 1 on success
            // or 0 otherwise, leaving the selection unchanged on failure.
            ScriptFrame.resetStateCode -= 2;
            interfaceId = IntStack.timeValues[ScriptFrame.resetStateCode];
            typeOrIndex = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
            component = InterfaceManager.interfaces.getInterfaceChild(interfaceId, typeOrIndex, 198142468);
            if(component != null && typeOrIndex != -1) {
               IntStack.timeValues[ScriptFrame.resetStateCode++] = 1;
               if(alternate) {
                  ActiveInterface.alternateComponent = component;
               } else {
                  ColorUtils.currentComponent = component;
               }
            } else {
               IntStack.timeValues[ScriptFrame.resetStateCode++] = 0;
            }

            return 1;
         } else if(opcode == 201) {
            interfaceId = IntStack.timeValues[--ScriptFrame.resetStateCode];
            component = InterfaceManager.interfaces.getInterface(interfaceId, 1962524701);
            if(component != null) {
               IntStack.timeValues[ScriptFrame.resetStateCode++] = 1;
               if(alternate) {
                  ActiveInterface.alternateComponent = component;
               } else {
                  ColorUtils.currentComponent = component;
               }
            } else {
               IntStack.timeValues[ScriptFrame.resetStateCode++] = 0;
            }

            return 1;
         } else {
            return 2;
         }
      }
   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(ILdm;ZI)I",
      garbageValue = "38006974"
   )
   static int runInterfaceQuery(int opcode, Script script, boolean alternate, int dummy) {
      // Pushes one property of the alternate or current component for opcodes 1500 to 1505 and
      // returns 1; any other opcode returns 2 and pushes nothing.
      RSInterface component;
      if(alternate) {
         component = ActiveInterface.alternateComponent;
      } else {
         component = ColorUtils.currentComponent;
      }

      if(opcode == 1500) {
         IntStack.timeValues[ScriptFrame.resetStateCode++] = component.x * -448464889;
         return 1;
      } else if(opcode == 1501) {
         IntStack.timeValues[ScriptFrame.resetStateCode++] = component.y;
         return 1;
      } else if(opcode == 1502) {
         IntStack.timeValues[ScriptFrame.resetStateCode++] = component.width;
         return 1;
      } else if(opcode == 1503) {
         IntStack.timeValues[ScriptFrame.resetStateCode++] = component.height * -1528330031;
         return 1;
      } else if(opcode == 1504) {
         IntStack.timeValues[ScriptFrame.resetStateCode++] = component.isHidden?1:0;
         return 1;
      } else if(opcode == 1505) {
         IntStack.timeValues[ScriptFrame.resetStateCode++] = component.parentId;
         return 1;
      } else {
         return 2;
      }
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "0"
   )
   static void setLoginState(int state, byte dummy) {
      // ParamSetter is put into state 14 before the new login state is recorded.
      ParamSetter.setState(14, (byte)31);
      LoginState.current = state;
   }
}
