/*
 * Buffers keyboard and focus input from AWT for the game loop. The listener methods run under this
 * object's lock: they map key codes through a lookup table, update the per-key down flags and
 * append numbered events to the pending list. dispatchEvents, called from the polling side, swaps
 * the pending and queued lists and offers each queued event to the handler slots in order. The
 * idle counter rises once per dispatch and drops to zero on a fresh key press. Static helpers for
 * archive requests and login-field checks share the class.
 */
package osrs;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.runelite.api.events.FocusChanged;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("aj")
public class KeyboardHandler implements KeyListener, FocusListener {
	@ObfuscatedName("ad")
	boolean[] keyStates = new boolean[112];
	@ObfuscatedName("ax")
	public static int[] keyTable;
	@ObfuscatedName("ah")
	Collection pendingEvents = new ArrayList(100);
	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = 1024475951
	)
	volatile int idleCounter = 0;
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "[Lbb;"
	)
	Matcher[] handlers = new Matcher[3];
	@ObfuscatedName("az")
	Collection queuedEvents = new ArrayList(100);
	@ObfuscatedName("ei")
	static boolean active;

	KeyboardHandler() {
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1798794123"
	)
	void dispatchEvents(int dummy) {
		++this.idleCounter;
		// After the swap, listeners append to the emptied list while the loop reads the former
		// pending list under no lock; clearing it afterwards leaves it as the empty list for the
		// next swap.
		this.swapQueues((short)4548);
		Iterator iterator = this.queuedEvents.iterator();

		while(iterator.hasNext()) {
			AnimationLoader event = (AnimationLoader)iterator.next();

			// offer the event to each handler until one accepts it
			for(int i = 0; i < this.handlers.length && !event.dispatch(this.handlers[i], 2126273148); ++i) {
			}
		}

		this.queuedEvents.clear();
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "1819629984"
	)
	public int getIdleCount(int dummy) {
		return this.idleCounter;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(S)V",
		garbageValue = "4548"
	)
	synchronized void swapQueues(short dummy) {
		Collection swap = this.queuedEvents;
		this.queuedEvents = this.pendingEvents;
		this.pendingEvents = swap;
	}

	@ObfuscatedName("at")
	public int getIdleCounter() {
		return this.idleCounter;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lbb;IB)V"
	)
	void setHandler(Matcher handler, int index, byte dummy) {
		this.handlers[index] = handler;
	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(Ljava/awt/Component;I)V",
		garbageValue = "-2076398807"
	)
	void attachListeners(Component component, int dummy) {
		// With traversal keys disabled, Tab and Shift+Tab arrive here as key events instead of
		// moving focus to another component.
		component.setFocusTraversalKeysEnabled(false);
		component.addKeyListener(this);
		component.addFocusListener(this);
	}

	@ObfuscatedName("kn")
	public boolean[] getKeyStates() {
		return this.keyStates;
	}

	@ObfuscatedName("nw")
	public void postFocusChanged(FocusEvent e) {
		final FocusChanged focusChanged = new FocusChanged();
		focusChanged.setFocused(false);
		client.instance.getCallbacks().post(focusChanged);
	}

	@Override
	public final synchronized void keyPressed(KeyEvent e) {
		if(!isLoginFieldKey(e)) {
			client.instance.getCallbacks().keyPressed(e);
		}

		// The static flag mirrors the event's consumed state only while this method runs and is
		// reset to false before it returns.
		AnimationLoader.eventConsumed = e.isConsumed();
		int keyCode = e.getKeyCode();
		// A key code that is negative, past the end of the map or blocked by isKeyBlocked leaves
		// key at -1, and the event is then consumed without queuing anything.
		int key = -1;
		if(keyCode >= 0) {
			int[] keyCodeMap = ConfigUrls.keyCodeMap;
			if(keyCode < keyCodeMap.length) {
				key = keyCodeMap[keyCode];
				if(RSIndexType.isKeyBlocked(key, -129415858)) {
					key = -1;
				}
			} else {
				key = -1;
			}
		}

		if(key >= 0) {
			// Only an up-to-down transition resets the idle counter, but a type 1 event is queued
			// for every press, repeats included.
			if(!this.keyStates[key]) {
				this.idleCounter = 0;
			}

			this.keyStates[key] = true;
			this.pendingEvents.add(new AnimationLoader(1, key));
		}

		e.consume();
		AnimationLoader.eventConsumed = false;
	}

	@Override
	public final synchronized void keyReleased(KeyEvent e) {
		if(!isLoginFieldKey(e)) {
			client.instance.getCallbacks().keyReleased(e);
		}

		AnimationLoader.eventConsumed = e.isConsumed();
		int keyCode = e.getKeyCode();
		int key = -1;
		if(keyCode >= 0) {
			int[] keyCodeMap = ConfigUrls.keyCodeMap;
			if(keyCode < keyCodeMap.length) {
				key = keyCodeMap[keyCode];
				// Clearing the bit worth 128 turns a mapped value such as 130 into 2 before it
				// indexes keyStates; unlike keyPressed, no blocked-key check is applied here.
				key &= -129;
			} else {
				key = -1;
			}
		}

		if(key >= 0) {
			this.keyStates[key] = false;
			this.pendingEvents.add(new AnimationLoader(2, key));
		}

		e.consume();
		AnimationLoader.eventConsumed = false;
	}

	@Override
	public final synchronized void keyTyped(KeyEvent e) {
		if(!isLoginFieldKey(e)) {
			client.instance.getCallbacks().keyTyped(e);
		}

		AnimationLoader.eventConsumed = e.isConsumed();
		char keyChar = e.getKeyChar();
		if(keyChar != 0 && keyChar != '\uffff') {
			// printable ASCII and Latin-1 characters are accepted directly, others only if listed
			boolean accepted = keyChar > 0 && keyChar < 128 || keyChar >= 160 && keyChar <= 255;
			if(!accepted) {
				if(keyChar != 0) {
					char[] extraChars = KeyCharTable.extraChars;

					for(int i = 0; i < extraChars.length; ++i) {
						char extra = extraChars[i];
						if(keyChar == extra) {
							accepted = true;
							break;
						}
					}
				}
			}

			if(accepted) {
				this.pendingEvents.add(new AnimationLoader(3, keyChar));
			}
		}

		e.consume();
		AnimationLoader.eventConsumed = false;
	}

	@Override
	public final synchronized void focusGained(FocusEvent e) {
		this.pendingEvents.add(new AnimationLoader(4, 1));
	}

	@Override
	public final synchronized void focusLost(FocusEvent e) {
		postFocusChanged(e);
		// Each key still down gets a synthetic type 2 release, so no key stays marked as down
		// after focus leaves.
		for(int i = 0; i < 112; ++i) {
			if(this.keyStates[i]) {
				this.keyStates[i] = false;
				this.pendingEvents.add(new AnimationLoader(2, i));
			}
		}

		this.pendingEvents.add(new AnimationLoader(4, 0));
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(ILsh;Lok;I)V",
		garbageValue = "1442958615"
	)
	static void requestData(int archiveId, ArchiveProvider provider, RSCacheIndex index, int dummy) {
		byte[] data = null;
		CachedArchive request;
		synchronized(StringUtil.pendingRequests) {
			// Walks the request deque backwards from its last node and takes the first entry with
			// the same archive id and provider whose status is 0; the lock is held only for this
			// search.
			request = (CachedArchive)RSNodeDeque.last(StringUtil.pendingRequests);
			while(true) {
				if(request == null) {
					break;
				}

				if(archiveId == request.id && provider == request.provider && request.status == 0) {
					data = request.data;
					break;
				}
				request = (CachedArchive)StringUtil.pendingRequests.previous();
			}
		}

		// Either way the index receives the bytes through onResourceLoaded; without a matching
		// request they are read from the provider after the lock is released.
		if(data != null) {
			index.onResourceLoaded(provider, archiveId, data, true, (byte)-65);
		} else {
			data = provider.readArchive(archiveId, -1832340877);
			index.onResourceLoaded(provider, archiveId, data, true, (byte)-66);
		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lpq;I)V",
		garbageValue = "-1569725911"
	)
	public static void setArchive(RSAbstractArchive archive, int dummy) {
		ArchiveHolder.archive = archive;
	}

	@ObfuscatedName("fp")
	public static boolean isLoginFieldKey(KeyEvent e) {
		if((client.instance.getRawGameState() != 10 && client.instance.getRawGameState() != 11) || client.instance.getCurrentLoginField() != 1 || e.isMetaDown() || e.isControlDown()) {
			return false;
		} else {
			return true;
		}
	}

	@ObfuscatedName("ri")
	@ObfuscatedSignature(
		signature = "(Laj;Lbb;IB)V"
	)
	public static void setHandlerOf(KeyboardHandler handler, Matcher matcher, int index, byte dummy) {
		if(handler == null) {
			handler.setHandler(matcher, index, dummy);
		} else {
			handler.handlers[index] = matcher;
		}
	}
}
