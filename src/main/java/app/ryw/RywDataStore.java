/*
 * Stores and reads RywData. Each call takes a trailing continuation and returns a nullable Object.
 * It resolves conditions by id, reads data for a RywCondition, and sets data for an id and
 * TokenType.
 */
package app.ryw;

import app.ryw2.RywData;

import en.t_2;

import kotlin.Unit;

import lm.c_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RywDataStore {

    @Nullable
    Object resolveConditionsWithID(@NotNull String id, @NotNull c_2<? super Unit> continuation);

    @Nullable
    Object getRywDataFromAwaitableCondition(@NotNull RywCondition rywCondition, @NotNull c_2<? super t_2<RywData>> continuation);

    @Nullable
    Object setRywData(@NotNull String id, @NotNull TokenType tokenType, @NotNull RywData rywData, @NotNull c_2<? super Unit> continuation);
}
