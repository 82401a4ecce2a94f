/*
 * Immutable value that holds one counter, which Gson serializes under the short key co. Equality
 * and hashing depend only on that counter, so two instances with the same count are equal and hash
 * alike. toString starts its text with AdTypeStatusDto(counter= and passes the counter and a
 * closing parenthesis to appendField.
 */
package com.drabenex.xmediator.core.infrastructure.dto.notification;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilderKt;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdTypeStatusDto {
    @SerializedName("co")
    private final int counter;

    public AdTypeStatusDto(int counter) {
        this.counter = counter;
    }

    @Override
    @NotNull
    public final String toString() {
        return StringBuilderKt.appendField(new StringBuilder("AdTypeStatusDto(counter="), this.counter, ')');
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            // Null and objects of any other type fail the instanceof check and give false.
            return other instanceof com.drabenex.xmediator.core.infrastructure.dto.notification.AdTypeStatusDto && this.counter == ((com.drabenex.xmediator.core.infrastructure.dto.notification.AdTypeStatusDto) other).counter;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.counter);
    }
}
