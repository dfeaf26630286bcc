/*
 * Finishes tracked activities of one exact class, skipping any that are already finishing.
 */
package app.activity

import android.app.Activity

object ActivityFinisher {

    var activities: MutableList<Activity> = mutableListOf()

    fun <T: Activity> finishActivities(clazz: Class<T>) {
        for (activity in activities) {
            // Matching by class name leaves subclasses of clazz running.
            if (clazz.name == activity.javaClass.name && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

}
