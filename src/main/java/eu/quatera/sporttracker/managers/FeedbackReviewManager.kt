/*
 * Runs an in-app rating funnel: askForReview asks whether the user likes the app, a yes leads to
 * the Play in-app review flow and a no to a second dialog offering feedback, which opens an email
 * draft. The methods reach each other only through dialog button callbacks, and no state is kept
 * between them.
 */
package eu.quatera.sporttracker.managers

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class FeedbackReviewManager {
    companion object {
        fun askForReview(context: Context) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Do you like this app?")
            builder.setPositiveButton("Yes") { _, _ ->
                showReviewFlow(context)
            }
            builder.setNegativeButton("No") { _, _ ->
                askForFeedback(context)
            }
            builder.create().show()
        }

        fun showReviewFlow(context: Context) {
            val reviewManager = ReviewManagerFactory.create(context)
            val flow = reviewManager.requestReviewFlow()

            flow.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val reviewInfo: ReviewInfo = request.result
                    // Only reached when the request succeeded; a failed request ends silently. The
                    // context must be an Activity, otherwise this cast throws.
                    reviewManager.launchReviewFlow(context as Activity, reviewInfo)
                }
            }
        }

        fun askForFeedback(context: Context) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("I'm sorry that this app is not working as expected")
            builder.setMessage("I would appreciate a short feedback what is not working and how can I make this app better. I read all received messages. Send feedback?")
            builder.setPositiveButton("Send") { _, _ ->
                sendFeedback(context)
            }
            // Declining just dismisses the dialog.
            builder.setNegativeButton("No") { _, _ -> }
            builder.create().show()
        }

        fun sendFeedback(context: Context) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(FlavorManger.supportEmail))
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                FlavorManger.appNameFull + " Android feedback"
            )
            // This MIME type limits the handlers to email apps; startActivity throws
            // ActivityNotFoundException when none is installed.
            intent.type = "message/rfc822"
            context.startActivity(intent)
        }
    }
}
