// Stand-in for the game's command library dispatcher (not served on Maven Central): literal words, requirements and
// the command at the end of the path.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    /**
     * Returns nothing here, while the real dispatcher returns the built node; this stub keeps the
     * builder itself rather than a built tree.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Only literal words are matched; the real dispatcher also parses arguments and follows
     * redirects and forks.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = null;
            for (LiteralArgumentBuilder<S> candidate : level) {
                // Roots with the same literal are not merged as they are in the real dispatcher:
                // the last registered one whose requirement passes wins, and only its children are
                // searched.
                if (candidate.getLiteral().equals(word) && candidate.getRequirement().test(source)) node = candidate;
            }
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            level = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
