/*
 * Builds the right-click menu entries for one interface component and separately provides a
 * 31-based string hash. buildMenuEntries first checks actionType against six independent cases,
 * each adding at most one entry through AppletLoader.addEntry or Codec.addAction with its own
 * opcode. When hasMenu is set, it then adds either a single targeted-use entry, while
 * client.isTargeting is true, or walks option slots 9 down to 0, adding each non-blank option with
 * its sub-options and finally an optional Continue entry.
 */
package osrs;

import java.util.regex.Pattern;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("qg")
public final class InterfaceMenuUtils {

    static {
        Pattern.compile("^\\D*(\\d+)\\D*$");
    }

    @ObfuscatedName("at")
    @ObfuscatedSignature(
        signature = "(Ljava/lang/CharSequence;I)I",
        garbageValue = "1866255552"
    )
    public static int hashString(CharSequence text, int garbage) {
        int length = text.length();
        int hash = 0;

        for (int i = 0; i < length; ++i) {
            // (hash << 5) - hash equals 31 * hash, so each step is hash * 31 + char, and overflow
            // wraps as int arithmetic does. For "ab": 0 * 31 + 97 = 97, then 97 * 31 + 98 = 3105.
            // Empty text returns 0.
            hash = (hash << 5) - hash + text.charAt(i);
        }

        return hash;
    }

    @ObfuscatedName("mv")
    @ObfuscatedSignature(
        signature = "(Lna;I)V",
        garbageValue = "-1747181726"
    )
    static final void buildMenuEntries(RSInterface component, int garbage) {
        // Each of these ifs compares the same field with a different constant, so at most one of
        // the six actionType branches adds an entry.
        if (component.actionType == 1) {
            AppletLoader.addEntry(component.name, "", 24, 0, 0, component.posX, component.posY, -1396127676);
        }

        int optionIndex;
        // Type 2 is skipped while a targeting action is active, and nothing is added if
        // lookupParam gives no label; the target text is spellName behind a colour tag.
        if (component.actionType == 2 && !client.isTargeting) {
            String label = ParamStringLookup.lookupParam(component, 1927735208);
            if (label != null) {
                AppletLoader.addEntry(label, NpcRefresh.colorTag(65280, (byte) 73) + component.spellName, 25, 0, -1, component.posX, component.posY, -581963537);
            }
        }

        if (component.actionType == 3) {
            Codec.addAction("Close", "", 26, 0, 0, component.posX, -873550757);
        }

        if (component.actionType == 4) {
            Codec.addAction(component.name, "", 28, 0, 0, component.posX, -873550757);
        }

        if (component.actionType == 5) {
            Codec.addAction(component.name, "", 29, 0, 0, component.posX, -873550757);
        }

        // Type 6 is offered only while no dialog is pending.
        if (component.actionType == 6 && client.pendingDialog == null) {
            Codec.addAction(component.name, "", 30, 0, -1, component.posX, -873550757);
        }

        int entryIndex;
        if (component.hasMenu) {
            if (client.isTargeting) {
                // In targeting mode only one entry (opcode 58) is possible, joining the selected
                // target and optionText, and only when EntryKeys accepts the resolved value and
                // bit 32 of ClientFlags.flags is set.
                if (EntryKeys.contains(FontImageHolder.resolve(component, 2131558372), (byte) 39) && (ClientFlags.flags & 32) == 32) {
                    AppletLoader.addEntry(client.selectedAction, client.selectedTarget + " -> " + component.optionText, 58, 0, component.menuSlot, component.posX, component.posY, -714296855);
                }
            } else {
                // Slots run from 9 down to 0, so entries are added in reverse slot order; when the
                // loop reaches the default slot, its labelled opcode 25 entry is added just before
                // that slot's own option.
                for (optionIndex = 9; optionIndex >= 0; --optionIndex) {
                    String option;
                    if (optionIndex == component.defaultIndex * 1920625471) {
                        option = ParamStringLookup.lookupParam(component, 183761927);
                        if (option != null) {
                            AppletLoader.addEntry(option, component.optionText, 25, 0, component.menuSlot, component.posX, component.posY, -1286921125);
                        }
                    }

                    // A slot yields text only if OptionFilter accepts it or customMenu is set, and
                    // menuOptions holds a non-null, non-blank string there; a null array, a short
                    // array or whitespace-only text gives no entry.
                    if (OptionFilter.accepts(FontImageHolder.resolve(component, 1945476141), optionIndex, 549020795) || component.customMenu != null) {
                        if (component.menuOptions == null || component.menuOptions.length <= optionIndex || component.menuOptions[optionIndex] == null || component.menuOptions[optionIndex].trim().length() == 0) {
                            option = null;
                        } else {
                            option = component.menuOptions[optionIndex];
                        }
                    } else {
                        option = null;
                    }

                    if (option != null) {
                        short opcode;
                        int subIndex;
                        // Slots above the default slot use opcode 1007 through addEntry; the
                        // default slot and those below use opcode 57 through addMenuOption with
                        // menuFlags. Both pass optionIndex + 1, so slot 0 is reported as 1.
                        if (optionIndex > component.defaultIndex * 1920625471) {
                            opcode = 1007;
                            entryIndex = AppletLoader.addEntry(option, component.optionText, opcode, optionIndex + 1, component.menuSlot, component.posX, component.posY, 632223016);
                        } else {
                            opcode = 57;
                            entryIndex = MenuHelper.addMenuOption(option, component.optionText, opcode, optionIndex + 1, component.menuSlot, component.posX, component.posY, component.menuFlags, -1, 725128307);
                        }

                        if (component.menuSubOptions != null && optionIndex < component.menuSubOptions.length && component.menuSubOptions[optionIndex] != null) {
                            String[] subOptions = component.menuSubOptions[optionIndex];

                            // Sub-options attach to the entry just returned and reuse its opcode;
                            // for slot 2, sub-option 0, the id is (1 << 16) | 3 = 65539.
                            for (subIndex = subOptions.length - 1; subIndex >= 0; --subIndex) {
                                // sub-option number in the high 16 bits, option number in the low bits
                                int subId = subIndex + 1 << 16 | optionIndex + 1;
                                // Null or empty sub-option strings are skipped, but the remaining
                                // ones keep their original indexes in the id.
                                if (subOptions[subIndex] != null && !subOptions[subIndex].isEmpty()) {
                                    LocOptions.addSubOption(entryIndex, subOptions[subIndex], "", opcode, subId, component.menuSlot, component.posX, component.posY, -1, -127263735);
                                }
                            }
                        }
                    }
                }

                // The Continue entry (opcode 30) is added once, after all option slots, when
                // ThreadUtil.isOdd is true for the resolved value.
                if (ThreadUtil.isOdd(FontImageHolder.resolve(component, 940504364), (byte) 35)) {
                    Codec.addAction("Continue", "", 30, 0, component.menuSlot, component.posX, -873550757);
                }
            }
        }

    }
}
