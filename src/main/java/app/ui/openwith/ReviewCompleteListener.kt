/*
 * Stores the fetched ReviewInfo on the rate-app dialog fragment when the review request succeeds.
 * On failure, reviewInfo is left unchanged.
 */
package app.ui.openwith

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

class ReviewCompleteListener<ResultT>(val activity: RateAppDialogFragment) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo?>) {
        if (task.isSuccessful) {
            activity.reviewInfo = task.result
        }
    }
}
