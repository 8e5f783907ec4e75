// Stands in for Brigadier's builders and the command tree they form.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public int run(String[] tokens, int index, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (index < tokens.length) {
            for (ArgumentBuilder<S> child : children) {
                // Enters the first child whose requirement passes and whose literal equals the
                // token, or any argument child, so a failed parse throws at once; Brigadier
                // instead tries each relevant child and keeps the best parse.
                if (child.requirement.test(source) && (child.type != null || child.name.equals(tokens[index]))) {
                    if (child.type != null) {
                        arguments.put(child.name, child.type.parse(tokens[index]));
                    }
                    return child.run(tokens, index + 1, source, arguments);
                }
            }
        } else if (command != null) {
            return command.run(new CommandContext<>(source, arguments));
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }

    public interface Command<S> {
        int run(CommandContext<S> context) throws CommandSyntaxException;
    }
}
