// Stand-in for Brigadier (not served here): a node matched by its own name.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(literal);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public Object parse(String word) throws CommandSyntaxException {
        if (!word.equals(getName())) throw new CommandSyntaxException("Unknown or incomplete command at: " + word);
        return word;
    }

    @Override
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // The prefix match here is case-sensitive, whereas Brigadier compares literals in lower
        // case.
        if (getName().startsWith(builder.getRemaining())) builder.suggest(getName());
    }
}
