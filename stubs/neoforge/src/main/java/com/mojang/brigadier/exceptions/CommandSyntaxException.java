// Stand-in for the game's command library failure (not served on Maven Central).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain message string here, while Brigadier's CommandSyntaxException is built from an
     * exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
