/*
 * Converts an HttpUrl to a String by returning its url field, and ignores the context.
 */
package converter;

import http.HttpUrl;

import conversion.ConversionContext;

public final class ValueExtractor implements Converter<HttpUrl, String> {

    @Override
    public final String convert(HttpUrl r, ConversionContext context) {
        return r.url;
    }
}
