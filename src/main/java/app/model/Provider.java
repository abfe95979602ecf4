/*
 * Declares a source that returns a ProvidedValue from each provide call.
 */
package app.model;

import provided.ProvidedValue;

public interface Provider {
    ProvidedValue provide();
}
