/*
 * Orders SortableEntry values by ascending info.sortKey, which SortedRecordList uses as
 * sortKeyOrder. Also decodes bytes to a String, mapping the 128 to 159 range through
 * KeyCharTable.extendedChars. Also resizes a widget from its parent's size and queues its resize
 * listener when a dimension changes.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pt")
final class WidgetLayoutUtils implements Comparator {

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(Lpj;Lpj;I)I", garbageValue = "1877472683")
	int compareByKey(SortableEntry first, SortableEntry second, int dummy) {
		// Compares with < and == rather than subtracting, so keys of opposite sign cannot overflow
		// into the wrong order.
		return first.info.sortKey < second.info.sortKey ? -1 : (second.info.sortKey == first.info.sortKey ? 0 : 1);
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareByKey((SortableEntry)first, (SortableEntry)second, 1877472683);
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "([BIII)Ljava/lang/String;", garbageValue = "512362012")
	public static String decodeCp1252String(byte[] bytes, int offset, int length, int dummy) {
		char[] chars = new char[length];
		int count = 0;

		// Zero bytes are dropped and the result is trimmed to count, so the bytes 65, 0, 66 give
		// "AB". A zero entry in the table becomes '?'.
		for(int i = 0; i < length; ++i) {
			int value = bytes[i + offset] & 255;
			if(value != 0) {
				if(value >= 128 && value < 160) {
					char mapped = KeyCharTable.extendedChars[value - 128];
					if(mapped == 0) {
						mapped = 63;
					}

					value = mapped;
				}

				chars[count++] = (char)value;
			}
		}

		return new String(chars, 0, count);
	}

	@ObfuscatedName("mf")
	@ObfuscatedSignature(signature = "(Lna;IIZI)V", garbageValue = "452329856")
	static void updateWidgetPosition(RSInterface widget, int parentWidth, int parentHeight, boolean notify, int dummy) {


		int oldWidth = widget.width;
		// height is stored multiplied by an encoding constant
		int oldHeight = widget.height * -1528330031;
		// Mode 1 subtracts rawWidth from the parent, and mode 2 scales the parent by
		// rawWidth/16384, so a rawWidth of 8192 on a 512 parent gives 256.
		if(widget.widthMode == 0) {
			widget.width = widget.rawWidth;
		} else if(widget.widthMode == 1) {
			widget.width = parentWidth - widget.rawWidth;
		} else if(widget.widthMode == 2) {
			widget.width = parentWidth * widget.rawWidth >> 14;
		}

		if(widget.heightMode == 0) {
			widget.height = widget.rawHeight * 2037764145;
		} else if(widget.heightMode == 1) {
			widget.height = (parentHeight - widget.rawHeight) * 2037764145;
		} else if(widget.heightMode == 2) {
			widget.height = (parentHeight * widget.rawHeight >> 14) * 2037764145;
		}

		// Mode 4 derives width from the height just set, so it must follow the height modes.
		// Height mode 4 in turn uses this width.
		if(widget.widthMode == 4) {
			widget.width = widget.height * widget.aspectWidth * -1528330031 / widget.aspectHeight;
		}

		if(widget.heightMode == 4) {
			widget.height = widget.width * widget.aspectHeight / widget.aspectWidth * 2037764145;
		}

		if(widget.contentType == 1337) {
			client.viewportInterface = widget;
		}

		if(widget.type == 12) {
			widget.getContent((byte) -101).resize(widget.width, widget.height * -1528330031, (byte) -6);
		}

		// A script is queued at the front of client.pendingScripts only when notify is set, a
		// listener exists, and width or height actually changed.
		if(notify) {
			if(widget.resizeListener != null && (oldWidth != widget.width || oldHeight != widget.height * -1528330031)) {
				ScriptContext event = new ScriptContext();
				event.source = widget;
				event.arguments = widget.resizeListener;
				client.pendingScripts.addFirst(event);
			}
		}
	}
}
