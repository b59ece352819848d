// Stand-in for Brigadier's CommandSyntaxException: a parse failure, either an unknown/incomplete command or a bad argument.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private final boolean unknown;

    public CommandSyntaxException(String message, boolean unknown) {
        super(message);
        this.unknown = unknown;
    }

    public boolean isUnknown() {
        return unknown;
    }
}
