// Stand-in for Brigadier's ArgumentBuilder: children, a command and a redirect for the node it builds.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    final List<CommandNode<S>> arguments = new ArrayList<>();
    Command<S> command;
    CommandNode<S> target;

    protected abstract T getThis();

    /**
     * Allows children after redirect, where Brigadier throws IllegalStateException on a redirected
     * node.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T redirect(CommandNode<S> target) {
        this.target = target;
        return getThis();
    }

    public abstract CommandNode<S> build();
}
