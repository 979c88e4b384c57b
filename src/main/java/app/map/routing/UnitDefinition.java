package app.map.routing;

/**
 * toString returns the label alone, so text views of it omit value.
 */
public final class UnitDefinition {
    public final String label;
    public final double factor;

    public UnitDefinition(String label, double value) {
        this.label = label;
        this.factor = value;
    }

    @Override
    public String toString() {
        return label;
    }
}
