// Stand-in for Brigadier's LiteralCommandNode: a node matched by its own name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.List;

public class LiteralCommandNode<S> extends CommandNode<S> {

    public LiteralCommandNode(String literal, Command<S> command, CommandNode<S> redirect, List<CommandNode<S>> children) {
        super(literal, null, command, redirect, children);
    }
}
