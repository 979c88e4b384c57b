package collections;

/**
 * Declares no members of its own. Subclasses get only what CoordinateConverter provides.
 */
public abstract class CollectionsBase extends converters.CoordinateConverter {
}
