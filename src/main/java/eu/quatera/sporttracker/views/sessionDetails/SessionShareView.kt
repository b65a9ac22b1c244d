package eu.quatera.sporttracker.views.sessionDetails

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.managers.FlavorManger
import eu.quatera.sporttracker.views.CaptureBitmap
import eu.quatera.sporttracker.views.sharing.SessionShareDataView

@Composable
fun SessionShareView(session: Session, onNavigateBack: () -> Unit) {
    Column {
        MyTopBar("Share", onNavigateBack)
        val context = LocalContext.current

        // Renders the share card and returns a function that snapshots it as a bitmap
        val snapshot = CaptureBitmap {
            SessionShareDataView(session = session)
        }
        // Takes the free height, pushing the hashtag hint and button to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = "Add ${FlavorManger.hashtag}",
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        // The card is captured on tap, so the bitmap matches what is rendered at that moment.
        Button(
            onClick = {
                val bitmap = snapshot()
                System.out.print(bitmap.height)
                saveBitmap(bitmap, context)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            content = shareButtonContent
        )
    }
}

// Stores the bitmap in the media store and opens the system share sheet for it
fun saveBitmap(bitmap: Bitmap, context: Context) {
    // Each share inserts a new image titled "tempimage" into the shared media store; the returned
    // string is parsed as its content URI. Where the store can't take it, nothing is shared.
    val bitmapPath =
        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "tempimage", null) ?: return
    val bitmapUri = Uri.parse(bitmapPath)

    val intent = Intent(Intent.ACTION_SEND).setType("image/*")
    intent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
    context.startActivity(intent)
}
