/*
 * Builds the scrollable promotional screen for the Pro subscription. The screen shows the title, a
 * photo, three benefit lines, a star row, a horizontal strip of review cards, the premium feature
 * list and a question-and-answer list. Review and question data come from
 * SubscriptionBenefitsManager as pairs. A Box layers a full-width button over the scrolling
 * content, and the caller supplies the back and subscribe callbacks.
 */
package eu.quatera.sporttracker.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.R
import eu.quatera.sporttracker.managers.FlavorManger
import eu.quatera.sporttracker.managers.SubscriptionBenefitsManager
import eu.quatera.sporttracker.views.subscription.FiveStarsView
import eu.quatera.sporttracker.views.subscription.PremiumFeaturesView
import eu.quatera.sporttracker.views.subscription.QuesionAnswerView
import eu.quatera.sporttracker.views.subscription.ReviewView
import eu.quatera.sporttracker.views.subscription.SingleBenefitView

@Composable
fun SubscriptionBenefitsView(
    onNavigateBack: () -> Unit,
    navigateToSubscription: () -> Unit,
) {
    // Remembered so the scroll offset survives recomposition; it belongs only to the outer Column
    // below.
    val scrollState = rememberScrollState()
    val reviews = SubscriptionBenefitsManager.appReviews
    val questions = SubscriptionBenefitsManager.questions
    // Read from the configuration CompositionLocal, so the review card sizes are recomputed when
    // the screen width changes, for example on rotation.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Children of a Box are drawn in order, so the button Column declared second sits on top of
    // the scrolling content.
    Box{
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                MyTopBar("", onNavigateBack)
            }
            // Line height equals font size, so a title that wraps stacks its lines with no extra
            // leading.
            Text(
                text = FlavorManger.appNameShort + " Pro",
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 40.sp,
            )
            Image(
                painter = painterResource(R.drawable.photo1),
                contentDescription = "Horses image",
                modifier = Modifier
                    .padding(30.dp)
                    .clip(RoundedCornerShape(15.dp)),
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = "Why ${FlavorManger.appNameFull}?",
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(20.dp))
            // Capped at 300dp and centred by the parent, while Start alignment keeps the benefit
            // texts left-aligned inside that block.
            Column(
                modifier = Modifier.widthIn(0.dp, 300.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                SingleBenefitView(
                    "Track everything",
                    "Track all your sessions, adventures, training, events or competitions",
                )
                SingleBenefitView(
                    "Analyze and improve",
                    "See detailed statistics, maps and more",
                )
                SingleBenefitView(
                    "Privacy focused",
                    "Your data does not leave your phone and nobody has access to it except you",
                )
            }
            Spacer(Modifier.height(30.dp))
            Text(
                text = "Happy users",
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            FiveStarsView()
            Spacer(Modifier.height(20.dp))
            // For a 360dp screen each card is 240dp wide and the side padding is 60 − 12 = 48dp.
            // Inside the 344dp row (after the outer 8dp padding on each side), the first card ends
            // at 288dp. The second card starts at 313dp, so about 31dp of it is visible.
            LazyRow(
                contentPadding = PaddingValues(horizontal = screenWidth / 6 - 12.dp),
                horizontalArrangement = Arrangement.spacedBy(25.dp),
            ) {
                // Items are addressed by index, so `it` is a position in reviews and both pair
                // halves are read from the same element.
                items(reviews.size) {
                    ReviewView(
                        Modifier
                            .width(screenWidth * 2 / 3)
                            .height(250.dp),
                        reviews[it].first,
                        reviews[it].second,
                    )
                }
            }
            Spacer(Modifier.height(50.dp))
            PremiumFeaturesView()
            Spacer(Modifier.height(40.dp))
            Text(
                text = "Most asked questions",
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(20.dp))
            // Each question is emitted eagerly inside the scrolling Column, unlike the lazy review
            // row; first is the question and second is the answer.
            questions.forEach {
                QuesionAnswerView(
                    Modifier.padding(8.dp),
                    question = it.first,
                    answer = it.second,
                )
            }
            // Extra bottom space lets the last answers scroll above the overlaid button instead of
            // staying hidden beneath it.
            Spacer(Modifier.height(150.dp))
        }
        Column(horizontalAlignment = Alignment.Start){
            // Inside a Column, the weighted spacer takes the height left over by the button, which
            // pushes the button to the bottom of the Box.
            Spacer(Modifier.weight(1f))
            // Padding is applied before the shadow, so the 30dp rounded shadow follows the
            // button's inset bounds rather than the full width.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .shadow(10.dp, shape = RoundedCornerShape(30.dp)),
                onClick = navigateToSubscription
            ) {
                Text("Unlock the Pro")
            }
        }
    }
}
