// Stand-in for the loader's payload handling context (not served on Maven Central).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    /** Runs the work on the game's main thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
