/*
 * Generic one-way conversion of a non-null T to a nullable V, given a context.
 */
package converter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import conversion.ConversionContext;

public interface Converter<T, V> {

    @Nullable
    V convert(@NotNull T t, @NotNull ConversionContext context);
}
