// Stand-in for Brigadier (not served here): a small command parser. It walks the registered tree
// word by word, parses each argument by its type, and runs the last node's command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs a typed command line (without its slash) and returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(words, words.length, context);
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(context);
    }

    /** The completions that Tab offers for the last, partly typed word of the line. */
    public List<String> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        try {
            ArgumentBuilder<S, ?> parent = walk(words, words.length - 1, context);
            for (ArgumentBuilder<S, ?> child : parent == null ? roots : parent.getArguments()) {
                child.listSuggestions(context, builder);
            }
        } catch (CommandSyntaxException e) {
            // A word before the last one does not parse: there is nothing to complete.
        }
        return builder.build().getList();
    }

    private ArgumentBuilder<S, ?> walk(String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (int i = 0; i < count; i++) {
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at: " + words[i]);
            node = null;
            for (ArgumentBuilder<S, ?> child : children) {
                try {
                    context.putArgument(child.getName(), child.parse(words[i]));
                    node = child;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (node == null) throw error;
            children = node.getArguments();
        }
        return node;
    }
}
