/*
 * Calls subscribeTopic only while the has_subscribe_topic preference is false; it never sets that
 * flag itself.
 */
package app.sync.topic

import app.util.SpUtils
import app.sync.topic.subscribeTopic

object TopicSubscriber: () -> Unit {
    override fun invoke() {
        if (!SpUtils.getBoolean("has_subscribe_topic", false)) {
            subscribeTopic()
        }
    }
}
