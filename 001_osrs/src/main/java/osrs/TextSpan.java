/*
 * Represents the character run [start, end) of a text layout held in textLayout, reading each
 * character's Config through ItemMenuState.configAt. The instance methods derive the span's
 * length, text, indexed characters and caret position. getCaretPosition adds the last character's
 * offsetX to getAdvance, which asks needsSeparator whether the layout's mode replaces that
 * character's width. canBreakAt and canWrapAt test the layout's break and wrap settings. The
 * static members add a fixed chat message, listener removal and static forms of isEmpty and
 * character lookup.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("qk")
public class TextSpan {

    @ObfuscatedName("jp")
    static int[] charWidths;

    @ObfuscatedName("ah")
    @ObfuscatedGetter(
        intValue = -2067313247
    )
    int start;

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "Lqi;")
    ItemMenuState textLayout;

    @ObfuscatedName("az")
    @ObfuscatedGetter(
        intValue = 506750791
    )
    int end;

    {
        // This initializer runs before the constructor body, which then overwrites both fields.
        this.start = 0;
        this.end = 0;
    }

    @ObfuscatedSignature(
        signature = "(Lqi;II)V"
    )
    TextSpan(ItemMenuState layout, int start, int end) {
        this.textLayout = layout;
        this.start = start;
        this.end = end;
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(
        signature = "(Lqo;I)Z",
        garbageValue = "1163269871"
    )
    boolean needsSeparator(Config glyph, int garbage) {
        // Mode 2 always reports true and mode 0 always false; any other mode compares glyph with
        // the layout's last Config by reference, so only a different object counts.
        if (this.textLayout.mode == 2) {
            return true;
        } else if (this.textLayout.mode == 0) {
            return false;
        } else {
            return ItemMenuState.getLastConfig(this.textLayout, (byte)81) != glyph;
        }
    }

    @ObfuscatedName("ae")
    @ObfuscatedSignature(
        signature = "(I)Lug;",
        garbageValue = "2065277479"
    )
    public Pair getCaretPosition(int garbage) {
        // An empty span puts the caret at (0, 0); otherwise x is the last character's offsetX plus
        // its advance, and y is derived from that character's offsetY.
        if (isEmpty(this, 1718640324)) {
            return new Pair(0, 0);
        } else {
            Config last = ItemMenuState.configAt(this.textLayout, this.end - 1, (byte)-25);
            return new Pair(last.offsetX + this.getAdvance(931589017), last.offsetY * -1974958435);
        }
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
        signature = "(IB)Z",
        garbageValue = "57"
    )
    boolean canBreakAt(int index, byte garbage) {
        // Break mode 2 allows a break at any index; mode 1 allows it everywhere except end - 1
        // while wrapping is set; any other mode allows none. With end = 5 and wrapping on, index 4
        // is refused and index 3 accepted.
        return this.textLayout.getBreakMode((byte)-67) == 2 || this.textLayout.getBreakMode((byte)-94) == 1 && (!this.textLayout.wrapping || this.end - 1 != index);
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(
        signature = "(I)I",
        garbageValue = "931589017"
    )
    int getAdvance(int garbage) {
        // Measures only the span's last character: a newline adds nothing, the separator case uses
        // advanceTable[42], and a character whose own width is zero falls back to the space width,
        // tripled for a tab, so a space width of 4 gives 12 for a tab.
        if (isEmpty(this, 2000273160)) {
            return 0;
        } else {
            Config last = ItemMenuState.configAt(this.textLayout, this.end - 1, (byte)-4);
            if (last.character == '\n') {
                return 0;
            } else if (this.needsSeparator(last, 1163269871)) {
                return this.textLayout.font.advanceTable[42];
            } else {
                int advance = this.textLayout.font.advanceTable[last.character];
                if (advance == 0) {
                    // tabs are three spaces wide
                    return last.character == '\t' ? this.textLayout.font.advanceTable[32] * 3 : this.textLayout.font.advanceTable[32];
                } else {
                    return advance;
                }
            }
        }
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(
        signature = "(B)I",
        garbageValue = "25"
    )
    public int getLength(byte garbage) {
        // Indexes passed to getCharAt and charAt are checked against this, so index 0 always maps
        // to start.
        return this.end - this.start;
    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(
        signature = "(II)Lqo;"
    )
    public Config getCharAt(int index, int garbage) {
        // The index is relative to the span, and out-of-range indexes return null instead of
        // throwing; with start = 3, index 1 reads layout position 4.
        return index >= 0 && index < this.getLength((byte)-40) ? ItemMenuState.configAt(this.textLayout, this.start + index, (byte)64) : null;
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(I)Ljava/lang/String;",
        garbageValue = "-1196256911"
    )
    public String getText(int garbage) {
        if (isEmpty(this, 1552927293)) {
            return "";
        } else {
            // The builder is presized to the span length and filled from layout positions start
            // through end - 1.
            StringBuilder builder = new StringBuilder(this.getLength((byte)21));

            for (int i = this.start; i < this.end; ++i) {
                Config glyph = ItemMenuState.configAt(this.textLayout, i, (byte)-25);
                builder.append(glyph.character);
            }

            return builder.toString();
        }
    }

    @ObfuscatedName("az")
    public boolean canWrapAt(int index) {
        // Same shape as canBreakAt, but getLayoutMode decides the unconditional case and
        // getWrapMode the conditional one.
        return this.textLayout.getLayoutMode((byte)-111) == 2 || this.textLayout.getWrapMode((byte)-93) == 1 && (!this.textLayout.wrapping || this.end - 1 != index);
    }

    @ObfuscatedName("at")
    @ObfuscatedSignature(
        signature = "(I)V",
        garbageValue = "244777010"
    )
    static final void sendFriendListFullMessage(int garbage) {
        Object placeholder = null;
        String message = "Your friend list is full. Max of 200 for free users, and 400 for members";
        // Sends the fixed text as chat message type 30 with an empty sender name.
        IntStack.sendChatMessage(30, "", message, 349546335);
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
        signature = "(Lni;I)V",
        garbageValue = "-629202281"
    )
    public static void unregister(UpdateListener listener, int garbage) {
        // The list is shared through ArchiveRegistry, so the listener is dropped for every user of
        // that list.
        ArchiveRegistry.archiveList.remove(listener);
    }

    @ObfuscatedName("fg")
    @ObfuscatedSignature(
        signature = "(Lqk;I)Z"
    )
    public static boolean isEmpty(TextSpan span, int garbage) {
        if (span == null) {
            return span.canWrapAt(garbage);
        }

        // A span is empty exactly when start equals end; getCaretPosition, getAdvance and getText
        // all short-circuit on this.
        return span.start == span.end;
    }

    @ObfuscatedName("im")
    @ObfuscatedSignature(
        signature = "(Lqk;II)Lqo;",
        garbageValue = "-2064956229"
    )
    public static Config charAt(TextSpan span, int index, int garbage) {
        if (span == null) {
            span.getCharAt(index, index);
        }

        // Applies the same relative-index and null-on-out-of-range rule as getCharAt to the given
        // span.
        return index >= 0 && index < span.getLength((byte)-40) ? ItemMenuState.configAt(span.textLayout, span.start + index, (byte)64) : null;
    }
}
