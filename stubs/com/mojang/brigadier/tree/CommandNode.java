// Stand-in for Brigadier's CommandNode: a literal (no argument type) or an argument, with its command, redirect and
// children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.List;

public class CommandNode<S> {

    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final CommandNode<S> redirect;
    /**
     * A plain list keeps same-named children apart; Brigadier keys children by name and merges a
     * repeated one.
     */
    private final List<CommandNode<S>> children;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, CommandNode<S> redirect,
                       List<CommandNode<S>> children) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.redirect = redirect;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }
}
