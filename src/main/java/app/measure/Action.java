package app.measure;

// Reversible edit step kept on the UndoStack.
public interface Action {
    void execute();
    /**
     * Reverses exactly what execute did; called when the step is popped.
     */
    void undo();
}
