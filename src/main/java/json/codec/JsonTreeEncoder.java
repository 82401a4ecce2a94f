/*
 * Encoder for a Json element tree that takes a whole JsonElement in one call and exposes the
 * JsonFormat it encodes with.
 */
package json.codec;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;

import serialization.JsonEncoderBase;

/**
 * A encoder for the Json tree
 */
public interface JsonTreeEncoder extends Encoder, JsonEncoderBase {
  @NotNull JsonFormat getJson();
  void encodeJsonElement(@NotNull JsonElement element);

}
