/*
 * Abstract base for a Source that wraps another Source, kept in a public final field set once by
 * the constructor.
 */
package app.io.source;

import app.io.Source;
import app.io.internal.util.Checks;

public abstract class SourceWrapper extends Source {
    public final Source source;

    public SourceWrapper(Source source) {
        super();
        Checks.requireNonNull(source, "source is null");
        this.source = source;
    }

}
