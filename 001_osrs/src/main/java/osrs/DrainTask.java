/*
 * Drains a sound queue's shared priority queue, running each removed task's work until the queue
 * is empty or a shared cancel flag is set, and then returns null from call. Removal happens while
 * holding the queue's lock, so several drainers or producers can share one queue. findSegment maps
 * a position to one of eight slots laid out from a start value.
 */
package osrs;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("no")
class DrainTask implements Callable {
	@ObfuscatedName("gb")
	@ObfuscatedGetter(
		intValue = 1026790625
	)
	static int primaryValue;
	@ObfuscatedName("uv")
	@ObfuscatedGetter(
		intValue = 2099192279
	)
	static int secondaryValue;
	@ObfuscatedSignature(
		signature = "Lma;"
	)
	final SoundQueue queue;
	final AtomicBoolean cancelled;

	@ObfuscatedSignature(
		signature = "(Lma;Ljava/util/concurrent/atomic/AtomicBoolean;)V"
	)
	DrainTask(SoundQueue queue, AtomicBoolean cancelled) {
		this.queue = queue;
		this.cancelled = cancelled;
	}

	@Override
	public Object call() {
		PriorityQueue tasks = this.queue.pendingTasks;

		while (true) {
			Task task = null;
			// Emptiness, the cancel flag and the removal are all checked under one lock, so no
			// other thread can take the same task in between.
			synchronized (tasks) {
				if (!tasks.isEmpty() && !this.cancelled.get()) {
					task = (Task)tasks.remove();
				} else {
					return null;
				}
			}

			// The work runs after the lock is released, so other threads can still add tasks;
			// cancellation is noticed only between tasks.
			ScriptOpHandler.run(task.work, 1940326458);
		}
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "(III)I",
		garbageValue = "1320044401"
	)
	static int findSegment(int start, int target, int garbageValue) {
		// Each slot covers 30 units and is followed by a gap of 5, or 20 after slots 1 and 3; with
		// start 0 and target 40, slot 0 ends at 30, start moves to 35, and 40 <= 65 returns 1, so
		// values in a gap fall into the next slot.
		for (int segment = 0; segment < 8; ++segment) {
			if (target <= start + 30) {
				return segment;
			}

			start += 30;
			if (segment != 1 && segment != 3) {
				start += 5;
			} else {
				start += 20;
			}
		}

		// A target past all eight slots also yields 0.
		return 0;
	}
}
