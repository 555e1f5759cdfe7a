/*
 * Registers /nautilus open for sources with gamemaster permission. When run, it asks the executing
 * player's client to open the workbench through NautilusNetwork, then reports success or failure
 * to the source.
 */
package net.mehvahdjukaar.nautilus;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /nautilus open}: operators only; opens the workbench on the player's own client.
 */
public final class OpenEditorCommand {

    private OpenEditorCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("nautilus")
                .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("open").executes(ctx -> open(ctx.getSource()))));
    }

    private static int open(CommandSourceStack source) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, for example the server
        // console. Brigadier then reports it as a command error.
        ServerPlayer player = source.getPlayerOrException();
        String name = player.getName().getString();
        if (!NautilusNetwork.sendOpenEditor(player)) {
            source.sendFailure(Component.literal("Nautilus Studio is not installed on " + name + "'s client"));
            // Returns 0 so the command counts as failed. SINGLE_SUCCESS (1) is returned only after
            // the message was handed to the sender.
            return 0;
        }
        source.sendSuccess(() -> Component.literal("Opening Nautilus Studio for " + name), false);
        return Command.SINGLE_SUCCESS;
    }
}
