/*
 * Describes three value kinds, String, Integer and Long, that are written to and read from an
 * RSBuffer. Each kind pairs a numeric type id with its Java class and a ValueSerializer that does
 * the actual reading and writing. encode picks the kind from the value's runtime class, while
 * decode runs on a kind already chosen. A few unrelated static helpers sit alongside: a three-step
 * script lookup, a range test and a client flag read.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ud")
public class OsInfo implements IntValued {

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lud;"
   )
   public static final OsInfo LONG_TYPE;

   @ObfuscatedName("ar")
   static String pendingName;

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lud;"
   )
   public static final OsInfo INT_TYPE;

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lud;"
   )
   public static final OsInfo STRING_TYPE;

   @ObfuscatedName("fd")
   @ObfuscatedSignature(
      signature = "Lok;"
   )
   static RSCacheIndex configIndex;

   @ObfuscatedName("uh")
   @ObfuscatedGetter(
      intValue = 1101882757
   )
   static int configIndexId;

   @ObfuscatedName("vp")
   @ObfuscatedSignature(
      signature = "Ldq;"
   )
   static ClientPreferences defaultSource;

   static final client current = client.renderer;

   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -1822348369
   )
   public final int typeId;

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Luj;"
   )
   final ValueSerializer codec;

   @ObfuscatedName("an")
   public final Class javaType;

   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -1468080595
   )
   public final int ordinal;

   static {
      // Ordinal and typeId differ per kind: INT_TYPE has ordinal 2 but typeId 0, and STRING_TYPE
      // has ordinal 0 but typeId 2.
      LONG_TYPE = new OsInfo(1, 1, Long.class, new LongCodec());
      INT_TYPE = new OsInfo(2, 0, Integer.class, new IntegerCodec());
      STRING_TYPE = new OsInfo(0, 2, String.class, new StringCodec());
   }

   @ObfuscatedSignature(signature = "(IILjava/lang/Class;Luj;)V")
   OsInfo(int ordinal, int typeId, Class javaType, ValueSerializer codec) {
      this.ordinal = ordinal;
      this.typeId = typeId;
      this.javaType = javaType;
      this.codec = codec;
   }

   @Override
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "118"
   )
   public int getValue(byte garbage) {
      // Returns the type id, not the ordinal.
      return this.typeId;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(Lvy;B)Ljava/lang/Object;",
      garbageValue = "35"
   )
   public Object decode(RSBuffer buffer, byte garbage) {
      return this.codec.decode(buffer, -95091658);
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(IIIB)Ldm;",
      garbageValue = "1"
   )
   static Script findScript(int trigger, int targetId, int groupId, byte garbage) {
      // Tries three keys from most to least specific and returns the first script found: one built
      // from the target id, then one from the group id, then one from the trigger alone.
      int key = TargetKeys.forTarget(targetId, trigger, 1218941172);
      Script script = ScriptCache.getScript(key, trigger, 642980328);
      if (script != null) {
         return script;
      }

      // group id goes into the high bits, trigger stays in the low byte
      int groupKey = (-3 - groupId << 8) + trigger;
      // The shift applies to (-3 - groupId): with groupId 0 and trigger 5 that gives -768 + 5 =
      // -763, so each group id gets its own negative key.
      script = ScriptCache.getScript(groupKey, trigger, 642980328);
      if (script != null) {
         return script;
      }

      key = TriggerKeys.forTrigger(trigger, (byte) 17);
      script = ScriptCache.getScript(key, trigger, 642980328);
      // Null only when none of the three keys has a script.
      return script != null ? script : null;
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Object;Lvy;B)V",
      garbageValue = "1"
   )
   public static void encode(Object value, RSBuffer buffer, byte garbage) {
      // A null value fails here with NullPointerException. Any class other than String, Integer or
      // Long makes forJavaType return null, and the method then throws IllegalArgumentException.
      Class valueClass = value.getClass();
      OsInfo type = forJavaType(valueClass, (byte) 86);
      if (type == null) {
         throw new IllegalArgumentException();
      } else {
         ValueSerializer serializer = type.codec;
         serializer.encode(value, buffer, -1394480464);
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)[Lud;",
      garbageValue = "-595778478"
   )
   public static OsInfo[] values(int garbage) {
      return new OsInfo[]{STRING_TYPE, INT_TYPE, LONG_TYPE};
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Class;B)Lud;",
      garbageValue = "46"
   )
   public static OsInfo forJavaType(Class javaType, byte garbage) {
      OsInfo[] types = values(583849502);

      for (int i = 0; i < types.length; i++) {
         OsInfo type = types[i];
         // Compares Class objects by identity, so only exact classes match; all three are final,
         // so no subclass instance can occur.
         if (type.javaType == javaType) {
            return type;
         }
      }

      return null;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(IB)Z",
      garbageValue = "119"
   )
   static final boolean isReservedRange(int value, byte garbage) {
      // True for 16 through 22 inclusive; 15 and 23 give false.
      return value == 16 || value == 17 || value >= 18 && value <= 22;
   }

   @ObfuscatedName("mm")
   @ObfuscatedSignature(
      signature = "(B)Z",
      garbageValue = "109"
   )
   static boolean isClientFlagSet(byte garbage) {
      return client.clientFlag;
   }
}
