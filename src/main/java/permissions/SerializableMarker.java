/*
 * Declares an empty final class whose only trait is being Serializable.
 */
package permissions;

import java.io.Serializable;

public final class SerializableMarker implements Serializable {}
