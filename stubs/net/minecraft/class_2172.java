// Stand-in for the game (not served here): command source helpers.
package net.minecraft;

import java.util.Locale;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class class_2172 {
    /** Suggests each candidate that starts with what was typed, in any case. */
    public static Suggestions method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String candidate : candidates) {
            if (candidate.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(candidate);
        }
        return builder.build();
    }
}
