/*
 * Base type for the effects EffectBlock decodes: each subclass reads its payload in decode and
 * changes an InterfaceManager in apply, and as a DequeNode it can sit in the block's NodeRing. The
 * class also carries unrelated static helpers: a filter for '#' lines, a definition load-status
 * check, a sign function, and script opcodes that queue component actions or event scripts. It
 * also has a definition cache clear and a hue/saturation/lightness packer.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("gt")
public abstract class StateEffect extends DequeNode {

    @ObfuscatedName("ff")
    @ObfuscatedSignature(signature = "Lok;")
    static RSCacheIndex cacheIndex;

    StateEffect() {}

    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "(Ljava/lang/String;B)Ljava/lang/String;", garbageValue = "7")
    public static String filterNonComment(String comment, byte unused) {
        // Returns the string unchanged unless it is null, empty or starts with '#', in which case
        // an empty string is returned.
        return comment != null && !comment.isEmpty() && comment.charAt(0) != '#' ? comment : "";
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lvy;I)V", garbageValue = "1969161379")
    abstract void decode(RSBuffer buffer, int i);

    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(Lgk;I)V", garbageValue = "-1263140647")
    abstract void apply(InterfaceManager interfaceManager, int i);

    // 2 when the entry is missing, 0 when it is loaded, 1 otherwise
    @ObfuscatedName("aa")
    @ObfuscatedSignature(signature = "(IB)I", garbageValue = "1")
    public static int getLoadStatus(int id, byte unused) {
        DefinitionEntry entry = DefinitionLookup.lookup(id, (byte) 122);
        if (entry == null) {
            return 2;
        }
        return DefinitionEntry.isLoaded(entry, 1447380670) ? 0 : 1;
    }

    @ObfuscatedName("al")
    @ObfuscatedSignature(signature = "(IB)I", garbageValue = "1")
    public static int signum(int value, byte unused) {
        if (value > 0) {
            return 1;
        }
        // Gives the same result as Integer.signum.
        return value < 0 ? -1 : 0;
    }

    @ObfuscatedName("aw")
    @ObfuscatedSignature(signature = "(ILdm;ZI)I", garbageValue = "2103059388")
    static int executeEventOp(int opcode, Script script, boolean active, int unused) {
        // 1927 and 2927 queue an event script, 1928 and 2928 record a ComponentAction, and every
        // other opcode returns 2.
        if (opcode != 1927 && opcode != 2927) {
            if (opcode == 1928) {
                RSInterface component = active ? ActiveInterface.activeInterface : ColorUtils.fallbackInterface;
                // Pops one value, the action type, which must be 1–10 or a RuntimeException is
                // thrown.
                int type = IntStack.timeValues[--ScriptFrame.resetStateCode];
                if (type >= 1 && type <= 10) {
                    ComponentAction action = new ComponentAction(type, component.interfaceId, component.componentId, component.scriptId);
                    IntStack.componentActions.add(action);
                    return 1;
                }
                throw new RuntimeException();
            }
            if (opcode == 2928) {
                // Pops three values at once; the lowest of them is the interface id, then the
                // component id, then the type.
                ScriptFrame.resetStateCode -= 3;
                int interfaceId = IntStack.timeValues[ScriptFrame.resetStateCode];
                int componentId = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
                int type = IntStack.timeValues[ScriptFrame.resetStateCode + 2];
                if (type >= 1 && type <= 10) {
                    // A missing child component throws instead of queuing an action without a
                    // script id.
                    RSInterface component = InterfaceManager.interfaces.getComponentChild(interfaceId, componentId, 511542433);
                    if (component == null) {
                        throw new RuntimeException();
                    }
                    ComponentAction action = new ComponentAction(type, interfaceId, componentId, component.scriptId);
                    IntStack.componentActions.add(action);
                    return 1;
                }
                throw new RuntimeException();
            }
            return 2;
        }
        // nested event scripts are limited to a depth of 10
        if (IntStack.eventDepth >= 10) {
            throw new RuntimeException();
        }
        RSInterface component;
        // 2927 pops a component id from the stack; 1927 uses the active or fallback component.
        if (opcode >= 2000) {
            component = InterfaceManager.interfaces.getComponent(IntStack.timeValues[--ScriptFrame.resetStateCode], 1962524701);
        } else {
            component = active ? ActiveInterface.activeInterface : ColorUtils.fallbackInterface;
        }
        // With no listener, 0 is returned and nothing is queued.
        if (component.eventListener == null) {
            return 0;
        }
        ScriptEvent event = new ScriptEvent();
        event.component = component;
        event.handler = component.eventListener;
        // The new event is one level deeper than the current depth, which the check above caps at
        // 10.
        event.depth = IntStack.eventDepth + 1;
        // addFirst puts the event ahead of those already pending.
        client.pendingEvents.addFirst(event);
        return 1;
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(B)V", garbageValue = "47")
    public static void clearDefinitionCache(byte unused) {
        DefinitionCache.cache.clear();
    }

    // packs hue, saturation and lightness into one value, lowering saturation for bright colours
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "(IIIB)I", garbageValue = "-1")
    static int packHsl(int hue, int saturation, int lightness, byte unused) {
        if (lightness > 179) {
            saturation /= 2;
        }
        if (lightness > 192) {
            saturation /= 2;
        }
        if (lightness > 217) {
            saturation /= 2;
        }
        if (lightness > 243) {
            saturation /= 2;
        }
        // Hue fills bits 10 and up, saturation bits 7–9 and lightness bits 0–6 for inputs in
        // 0–255; for example, hue 100, saturation 200, lightness 200 halves saturation twice to 50
        // and packs to 25×1024 + 1×128 + 100 = 25828.
        int packed = (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
        return packed;
    }

}
