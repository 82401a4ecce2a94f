/*
 * Decoder over a Json element tree that exposes, as non-null values, the JsonFormat in use and the
 * JsonElement it reads.
 */
package json.codec;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;

import serialization.JsonSerializerBase;

/**
 * A decoder for the Json tree.
 */
public interface JsonTreeDecoder extends Decoder, JsonSerializerBase {
  @NotNull JsonFormat getJson();
  @NotNull JsonElement getJsonElement();

}
