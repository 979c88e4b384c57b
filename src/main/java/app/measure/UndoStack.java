/*
 * Holds Action objects on a stack where pushing runs an action and popping undoes it. push and pop
 * go through pushAction and undoLast, so callers never get the popped action back.
 */
package app.measure;

import java.util.Stack;

public final class UndoStack extends Stack {
    public UndoStack() {}

    public final synchronized void undoLast() {
        if (size() != 0) {
            // Calls super.pop because the overridden pop calls undoLast, which would otherwise
            // recurse. An empty stack does nothing.
            Action action = (Action) super.pop();
            if (action != null) {
                action.undo();
            }
        }
    }

    public final Action pushAction(Action action) {
        if (action != null) {
            action.execute();
        }

        // A null action is still pushed, and undoLast later pops it without effect.
        return (Action) super.push(action);
    }

    // Undoes the top action instead of handing it back.
    @Override
    public final Object pop() {
        this.undoLast();
        return null;
    }

    @Override
    public final Object push(Object item) {
        return this.pushAction((Action) item);
    }
}
