/*
 * A condition with a string id that looks up RywData in, and tests itself against, stored data
 * keyed by string then TokenType.
 */
package app.ryw;

import app.ryw2.RywData;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RywCondition {

    @NotNull
    String getId();

    @Nullable
    RywData getRywData(@NotNull Map<String, ? extends Map<TokenType, RywData>> storedData);

    boolean isMet(@NotNull Map<String, ? extends Map<TokenType, RywData>> storedData);
}
