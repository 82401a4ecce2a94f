/*
 * Final JsonFormat built from JsonSettings and DecodeOptions, which are only forwarded to the
 * superclass.
 */
package json.codec;

import modules.DecodeOptions;

public final class JsonElementDecoder
  extends JsonFormat
{

  public JsonElementDecoder(
      final JsonSettings json,
      final DecodeOptions decodeOptions)
  {
    super(json, decodeOptions);
  }

}
