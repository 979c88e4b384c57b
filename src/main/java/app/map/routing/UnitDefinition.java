/*
 * Holds a display label and a numeric factor; toString returns only the label, so printing an
 * instance shows its label.
 */
package app.map.routing;

public final class UnitDefinition {
    public final String label;
    public final double factor;

    public UnitDefinition(String label, double factor) {
        this.label = label;
        this.factor = factor;
    }

    @Override
    public String toString() {
        return label;
    }
}
