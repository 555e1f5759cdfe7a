/*
 * Mixes a list of audio streams into sample buffers and fires DelayedSound events at exact sample
 * offsets. The events deque stays sorted by delay, nextEventTime mirrors the first event's delay
 * or -1 when there is none, and elapsed counts samples handled since delays were last reduced.
 * Each of the mix, fill and skip entry points splits its span at the next event time and processes
 * the samples before it. consumeElapsed then subtracts the elapsed count from every event, the
 * first event is triggered, and that event is rescheduled or removed according to the delay it
 * returns. Public methods lock the mixer, and each trigger also holds the event's own lock.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bp")
public class SoundMixer extends AudioSampleStream {
	/**
	 * Sorted ascending by delay; delays are measured from the last consumeElapsed.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "Lpm;")
	RSNodeDeque events;
	/**
	 * -1 means no event is pending, so the mixing loops just process the whole span and return.
	 */
	@ObfuscatedName("ao")
	int nextEventTime;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lpm;")
	RSNodeDeque streams;
	/**
	 * Samples processed since the event delays were last reduced.
	 */
	@ObfuscatedName("az")
	int elapsed;

	public SoundMixer() {
		this.events = new RSNodeDeque();
		this.nextEventTime = -1;
		this.streams = new RSNodeDeque();
		this.elapsed = 0;
	}

	@ObfuscatedName("aa")
	@ObfuscatedSignature(signature = "(Lbn;)V")
	public final synchronized void removeStream(AudioSampleStream stream) {
		// Same unlink as unlinkStream.
		DequeNode.unlinkNode(stream);
	}

	@ObfuscatedName("ac")
	void mixStreams(int[] destBuffer, int offset, int length) {
		// Every stream adds into the same span of the buffer, walked from firstNode by previous().
		for (AudioSampleStream stream = (AudioSampleStream) RSNodeDeque.firstNode(this.streams);
				stream != null; stream = (AudioSampleStream) this.streams.previous()) {
			stream.mixIntoBuffer(destBuffer, offset, length);
		}

	}

	@Override
	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "()Lbn;")
	protected AudioSampleStream nextStream() {
		return (AudioSampleStream) this.streams.previous();
	}

	@ObfuscatedName("ag")
	void consumeElapsed() {
		// E.g. elapsed 300 turns delays 300 and 500 into 0 and 200 and lowers nextEventTime by the
		// same 300; with elapsed 0 nothing changes.
		if (this.elapsed > 0) {
			for (DelayedSound event = (DelayedSound) RSNodeDeque.
					firstNode(this.events); event != null; event = (DelayedSound) this.events.
							previous()) {
				event.delay -= this.elapsed;
			}

			this.nextEventTime -= this.elapsed;
			this.elapsed = 0;
		}

	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(Lbn;)V")
	public final synchronized void unlinkStream(AudioSampleStream stream) {
		DequeNode.unlinkNode(stream);
	}

	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "(Lca;)V")
	void removeEvent(DelayedSound event) {
		DequeNode.unlinkNode(event);
		// After unlinking, nextEventTime follows the new head, or becomes -1 when the deque is
		// empty.
		event.reset();
		DequeNode head = this.events.sentinel.next;
		if (head == this.events.sentinel) {
			this.nextEventTime = -1;
		} else {
			this.nextEventTime = ((DelayedSound) head).delay;
		}

	}

	@Override
	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "()Lbn;")
	protected AudioSampleStream firstStream() {
		return (AudioSampleStream) RSNodeDeque.firstNode(this.streams);
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(Ltf;Lca;)V")
	void insertEvent(DequeNode position, DelayedSound event) {
		// Skipping every event whose delay is not greater places the new one after existing equal
		// delays, e.g. a new 100 among 0, 100, 100 goes after the second 100.
		while (this.events.sentinel != position && ((DelayedSound) position).delay <= event.delay) {
			position = position.next;
		}

		RSNodeDeque.insertBefore(event, position);
		// The head can change with the insert, so the cached next time is refreshed from it.
		this.nextEventTime = ((DelayedSound) this.events.sentinel.next).delay;
	}

	@ObfuscatedName("as")
	void skipStreams(int count) {
		for (AudioSampleStream stream = (AudioSampleStream) RSNodeDeque.firstNode(this.streams);
				stream != null; stream = (AudioSampleStream) this.streams.previous()) {
			stream.skipSamples(count);
		}

	}

	@Override
	@ObfuscatedName("at")
	public final synchronized void fillBuffer(int[] samples, int offset, int length) {
		do {
			if (this.nextEventTime < 0) {
				this.mixStreams(samples, offset, length);
				return;
			}

			// The test is strict, so a span ending exactly at the event, e.g. elapsed 0, next 512
			// and length 512, falls through, mixes 512 samples, fires the event and ends with
			// length 0.
			if (length + this.elapsed < this.nextEventTime) {
				this.elapsed += length;
				this.mixStreams(samples, offset, length);
				return;
			}

			// E.g. elapsed 100, next 300 and length 1000 mix 200 samples, leave 800, and after
			// consumeElapsed the head event's delay is 0.
			int step = this.nextEventTime - this.elapsed;
			this.mixStreams(samples, offset, step);
			offset += step;
			length -= step;
			this.elapsed += step;
			this.consumeElapsed();
			// After consumeElapsed the head event is the one now due; a negative return from
			// trigger drops it, otherwise its new delay reschedules it starting from its next
			// node, since as head nothing precedes it.
			DelayedSound event = (DelayedSound) RSNodeDeque.
					firstNode(this.events);
			synchronized (event) {
				int nextDelay = event.trigger(this);
				if (nextDelay < 0) {
					event.delay = 0;
					this.removeEvent(event);
				} else {
					event.delay = nextDelay;
					this.insertEvent(event.next, event);
				}
			}
		} while (length != 0);

	}

	@Override
	@ObfuscatedName("au")
	public final synchronized void setPosition(int count) {
		// Same event splitting as fillBuffer, but the streams are advanced with skipStreams
		// instead of being mixed.
		do {
			if (this.nextEventTime < 0) {
				this.skipStreams(count);
				return;
			}

			if (this.elapsed + count < this.nextEventTime) {
				this.elapsed += count;
				this.skipStreams(count);
				return;
			}

			int step = this.nextEventTime - this.elapsed;
			this.skipStreams(step);
			count -= step;
			this.elapsed += step;
			this.consumeElapsed();
			DelayedSound event = (DelayedSound) RSNodeDeque.firstNode(this.events);
			synchronized (event) {
				int nextDelay = event.trigger(this);
				if (nextDelay < 0) {
					event.delay = 0;
					this.removeEvent(event);
				} else {
					event.delay = nextDelay;
					this.insertEvent(event.next, event);
				}
			}
		} while (count != 0);

	}

	@Override
	@ObfuscatedName("ax")
	protected int getSampleCount() {
		// Reports 0 regardless of the streams it holds.
		return 0;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(Lbn;)V")
	public final synchronized void insertStream(AudioSampleStream stream) {
		this.streams.addNode(stream);
	}

	@Override
	@ObfuscatedName("bb")
	public final synchronized void mixAdd(int[] destBuffer, int offset, int length) {
		// Same event splitting as fillBuffer; the streams are mixed through mixStreams, as in the
		// other mix entry points.
		do {
			if (this.nextEventTime < 0) {
				this.mixStreams(destBuffer, offset, length);
				return;
			}

			if (length + this.elapsed < this.nextEventTime) {
				this.elapsed += length;
				this.mixStreams(destBuffer, offset, length);
				return;
			}

			int step = this.nextEventTime - this.elapsed;
			this.mixStreams(destBuffer, offset, step);
			offset += step;
			length -= step;
			this.elapsed += step;
			this.consumeElapsed();
			DelayedSound event = (DelayedSound) RSNodeDeque.
					firstNode(this.events);
			synchronized (event) {
				int nextDelay = event.trigger(this);
				if (nextDelay < 0) {
					event.delay = 0;
					this.removeEvent(event);
				} else {
					event.delay = nextDelay;
					this.insertEvent(event.next, event);
				}
			}
		} while (length != 0);

	}

	@Override
	@ObfuscatedName("bd")
	public final synchronized void mixReplace(int[] samples, int offset, int length) {
		// Identical to fillBuffer, including the call to mixStreams for each sub-span.
		do {
			if (this.nextEventTime < 0) {
				this.mixStreams(samples, offset, length);
				return;
			}

			if (length + this.elapsed < this.nextEventTime) {
				this.elapsed += length;
				this.mixStreams(samples, offset, length);
				return;
			}

			int step = this.nextEventTime - this.elapsed;
			this.mixStreams(samples, offset, step);
			offset += step;
			length -= step;
			this.elapsed += step;
			this.consumeElapsed();
			DelayedSound event = (DelayedSound) RSNodeDeque.
					firstNode(this.events);
			synchronized (event) {
				int nextDelay = event.trigger(this);
				if (nextDelay < 0) {
					event.delay = 0;
					this.removeEvent(event);
				} else {
					event.delay = nextDelay;
					this.insertEvent(event.next, event);
				}
			}
		} while (length != 0);

	}

	@Override
	@ObfuscatedName("bf")
	public final synchronized void skipSamples(int count) {
		// Same as setPosition: the span is split at event times and the streams are skipped rather
		// than mixed.
		do {
			if (this.nextEventTime < 0) {
				this.skipStreams(count);
				return;
			}

			if (this.elapsed + count < this.nextEventTime) {
				this.elapsed += count;
				this.skipStreams(count);
				return;
			}

			int step = this.nextEventTime - this.elapsed;
			this.skipStreams(step);
			count -= step;
			this.elapsed += step;
			this.consumeElapsed();
			DelayedSound event = (DelayedSound) RSNodeDeque.firstNode(this.events);
			synchronized (event) {
				int nextDelay = event.trigger(this);
				if (nextDelay < 0) {
					event.delay = 0;
					this.removeEvent(event);
				} else {
					event.delay = nextDelay;
					this.insertEvent(event.next, event);
				}
			}
		} while (count != 0);

	}

	@Override
	@ObfuscatedName("bx")
	public final synchronized void mixMultiply(int[] samples, int offset, int length) {
		// Identical to fillBuffer, including the call to mixStreams for each sub-span.
		do {
			if (this.nextEventTime < 0) {
				this.mixStreams(samples, offset, length);
				return;
			}

			if (length + this.elapsed < this.nextEventTime) {
				this.elapsed += length;
				this.mixStreams(samples, offset, length);
				return;
			}

			int step = this.nextEventTime - this.elapsed;
			this.mixStreams(samples, offset, step);
			offset += step;
			length -= step;
			this.elapsed += step;
			this.consumeElapsed();
			DelayedSound event = (DelayedSound) RSNodeDeque.
					firstNode(this.events);
			synchronized (event) {
				int nextDelay = event.trigger(this);
				if (nextDelay < 0) {
					event.delay = 0;
					this.removeEvent(event);
				} else {
					event.delay = nextDelay;
					this.insertEvent(event.next, event);
				}
			}
		} while (length != 0);

	}

	@ObfuscatedName("dj")
	@ObfuscatedSignature(signature = "()Lpm;")
	public RSNodeDeque getStreams() {
		// Returns the live deque that the mixer itself iterates, not a copy.
		return this.streams;
	}

	@ObfuscatedName("uq")
	@ObfuscatedSignature(signature = "(Lbn;)V")
	public void addStream(AudioSampleStream stream)
	{
		// Delegates to insertStream, so the addition happens under the mixer's lock.
		this.insertStream(stream);
	}
}
