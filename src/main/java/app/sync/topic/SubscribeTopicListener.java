/*
 * Completion listener, shared through one static instance, that stores whether a task finished
 * successfully under the has_subscribe_topic key via SpUtils.
 */
package app.sync.topic;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.SpUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeTopicListener implements OnCompleteListener {
    public static final SubscribeTopicListener instance = new SubscribeTopicListener();

    @Override
    public final void onComplete(final Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed or cancelled task stores false, overwriting any earlier true.
        boolean succeed = task.isSuccessful();
        SpUtils.INSTANCE.putBoolean("has_subscribe_topic", succeed);

    }
}
