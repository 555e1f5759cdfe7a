/*
 * Holds static state shared across the client (lists, fixed-size arrays, counters, a calendar and
 * a month-name table) along with three helpers. One forwards a chat message, one refreshes every
 * cached chat line, and two run the load listeners of an interface's components. The two interface
 * helpers differ only in the second argument they pass to ChatMessenger.runScript. Each runs
 * nothing for id -1 or when the interface group fails to load. Otherwise it starts one script per
 * component that has a load listener, in array order.
 */
package osrs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ck")
public class IntStack {
	@ObfuscatedName("ab")
	static ArrayList pendingList = new ArrayList();
	@ObfuscatedName("ac")
	static String[] recentNames = new String[1000];
	@ObfuscatedName("ae")
	static int[][] sampleTimes = new int[5][5000];
	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "[Lcf;"
	)
	static ScriptFrame[] activeTracks = new ScriptFrame[50];
	@ObfuscatedName("ai")
	static final String[] monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	@ObfuscatedName("aj")
	@ObfuscatedGetter(
		intValue = 1673138457
	)
	static int cycleCount = 0;
	@ObfuscatedName("am")
	static boolean muted = false;
	@ObfuscatedName("an")
	static int[] counters = new int[5];
	@ObfuscatedName("ap")
	static boolean flagSet = false;
	@ObfuscatedName("aq")
	@ObfuscatedGetter(
		intValue = 702679413
	)
	static int tickCounter = 0;
	@ObfuscatedName("aw")
	static Calendar calendar;
	@ObfuscatedName("ax")
	static int[] timeValues;
	@ObfuscatedName("bb")
	static final double LOG_OF_TWO;
	@ObfuscatedName("or")
	@ObfuscatedGetter(
		intValue = 1192369403
	)
	static int lastIndex;
	/** Component actions recorded by the script ops 1928 and 2928. */
	static ArrayList componentActions = new ArrayList();
	/** Nesting depth of the event script running now. */
	static int eventDepth;
	/** Frames the script interpreter has pushed in activeTracks. */
	static int frameDepth;
	/** Set when a script asks for a debug report, cleared when the interpreter leaves. */
	static boolean debugPending;
	/** Instruction limit of the event script running now. */
	static int opLimit;

	static {
		// The field initializers above run first. This block then creates the calendar in the
		// default time zone and locale and computes the natural log of 2 once, so LOG_OF_TWO is
		// set before any method of the class can run.
		calendar = Calendar.getInstance();
		timeValues = new int[1000];
		LOG_OF_TWO = Math.log(2.0D);
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(ILjava/lang/String;Ljava/lang/String;I)V",
		garbageValue = "-1931393022"
	)
	static void sendChatMessage(int type, String sender, String text, int unused) {
		// Forwards with a null fourth argument; the trailing int of this method is not passed on.
		Script.addChatMessage(type, sender, text, (String)null, 945574646);
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-171463991"
	)
	static void notifyAllListeners(int dummy) {
		Iterator iterator = ObjectRegistry.objectCache.iterator();

		while (iterator.hasNext()) {
			// Every element of objectCache must be a ChatLine, or the cast throws
			// ClassCastException and stops the loop part way through.
			ChatLine line = (ChatLine)iterator.next();
			line.refresh(662241692);
		}

	}

	@ObfuscatedName("ii")
	static void queueInterfaceScripts(int id) {
		if (id != -1) {
			// When loading fails, nothing is run on this call, and the id is not kept for a later
			// attempt.
			if (InterfaceManager.interfaces.loadInterface(id, -1801236901)) {
				RSInterface[] components = InterfaceManager.interfaces.components[id];

				for (int i = 0; i < components.length; ++i) {
					RSInterface component = components[i];
					if (component.onLoadListener != null) {
						// A fresh context per component keeps each script's component and
						// arguments separate from the others.
						ScriptContext context = new ScriptContext();
						context.component = component;
						context.arguments = component.onLoadListener;
						ChatMessenger.runScript(context, 5000000, 0, 1161702482);
					}
				}

			}
		}
	}

	@ObfuscatedName("iu")
	static void queueInterfaceScriptsImmediate(int id) {
		if (id != -1) {
			if (InterfaceManager.interfaces.loadInterface(id, -1184428262)) {
				RSInterface[] components = InterfaceManager.interfaces.components[id];

				for (int i = 0; i < components.length; ++i) {
					RSInterface component = components[i];
					if (component.onLoadListener != null) {
						ScriptContext context = new ScriptContext();
						context.component = component;
						context.arguments = component.onLoadListener;
						// Same flow as queueInterfaceScripts; only this second argument differs
						// from the 5000000 used there.
						ChatMessenger.runScript(context, -1887225614, 0, -1314884824);
					}
				}

			}
		}
	}
}
