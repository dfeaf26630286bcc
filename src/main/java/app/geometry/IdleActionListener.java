/*
 * Message queue idle handler that runs a stored action once the queue has no pending work.
 */
package app.geometry;

import android.os.MessageQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class IdleActionListener implements MessageQueue.IdleHandler {
    public final Function0<Unit> action;

    public IdleActionListener(Function0<Unit> function0) {
        this.action = function0;
    }

    @Override
    public final boolean queueIdle() {
        Function0<Unit> action = this.action;
        // A null action throws here before invoke, and nothing is run.
        Intrinsics.checkNotNullParameter(action, "$action");
        action.invoke();
        // Runs once, then the handler is removed from the queue
        return false;
    }
}
