package collections;

/**
 * Declares no members of its own. Its Kotlin library superclass is not visible outside its package.
 */
public abstract class CollectionsBase {
}
