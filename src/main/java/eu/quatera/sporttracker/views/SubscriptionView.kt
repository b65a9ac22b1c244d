/*
 * Builds the Compose screen that offers Pro subscription plans. SubscriptionView lays out a top
 * bar, a title, an image, three plan cards and a Subscribe button. Each card shows a price read
 * from the SubscriptionViewModel and calls that view model's matching purchase method.
 * BestDealBadge is overlaid on the one-year card, and SubscriptionButton2 draws a card whose
 * border appears only when it is marked selected. On first composition the screen passes its
 * back-navigation callback to the view model as onSubscribe.
 */
package eu.quatera.sporttracker.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.R
import eu.quatera.sporttracker.extensions.conditional
import eu.quatera.sporttracker.managers.FlavorManger
import eu.quatera.sporttracker.viewmodels.SubscriptionViewModel

@Composable
fun SubscriptionView(subscriptionViewModel: SubscriptionViewModel, onNavigateBack: () -> Unit) {
    val state = remember { mutableStateOf(0) }

    // The key is a constant, so this runs once per entry into composition and not on
    // recomposition. If a later recomposition passes a different onNavigateBack, the view model
    // keeps the first one.
    LaunchedEffect(true) {
        subscriptionViewModel.onSubscribe = onNavigateBack
    }

    Column(modifier = Modifier) {
        MyTopBar("", onNavigateBack = onNavigateBack)
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = FlavorManger.appNameShort + " Pro",
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 40.sp
            )

            Image(
                painter = painterResource(id = R.drawable.photo1),
                contentDescription = "Horses image",
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(15.dp))
            )
            Spacer(Modifier.height(20.dp))
            // The Box stacks the badge on top of the one-year card. The offset moves the badge
            // 45dp right and 14dp up, so it overlaps the card's top edge instead of sitting inside
            // it.
            Box(modifier = Modifier) {
                // This is the only card passed isSelected = true, so it is the only one drawn with
                // a border.
                SubscriptionButton2(title = "1 Year", price = subscriptionViewModel.annualPrice, action = {
                    subscriptionViewModel.purchase1Year()
                }, isSelected = true )
                BestDealBadge(Modifier.offset(45.dp, (-14).dp))
            }
            SubscriptionButton2(title = "6 Months", price = subscriptionViewModel.months6Price, action = {
                subscriptionViewModel.purchase6Months()
            })
            SubscriptionButton2(title = "3 Months", price = subscriptionViewModel.months3Price, action = {
                subscriptionViewModel.purchase3Months()
            })
            // The weight makes this spacer take the leftover vertical space in the column, which
            // pushes the Subscribe button toward the bottom.
            Spacer(Modifier.weight(1f))
            // This button calls the same purchase method as the one-year card, so it always buys
            // the plan shown as selected.
            Button(onClick = {
                subscriptionViewModel.purchase1Year()
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(30.dp)
                )) {
                Text(text = "Subscribe")
            }
        }
    }
}

@Composable
fun BestDealBadge(modifier: Modifier = Modifier) {
    Box(modifier = modifier
        .shadow(
            elevation = 5.dp,
            shape = RoundedCornerShape(20.dp),
            ambientColor = MaterialTheme.colorScheme.primary)
        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(5.dp))
        .padding(horizontal = 15.dp, vertical = 8.dp)) {
        Text(text = "Best deal", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun SubscriptionButton2(title: String, price: String, action: () -> Unit, isSelected : Boolean = false) {
    // The theme colour is read here, in composable scope, so the conditional modifier lambda below
    // only captures a plain value.
    val color = MaterialTheme.colorScheme.primary
    // Modifier order sets the layout. The clickable area includes the outer 20dp/10dp margin. The
    // shadow has an elevation above zero, so it clips the border and background that follow to the
    // 20dp rounded shape. The final 15dp padding insets the content inside the card.
    Box(modifier = Modifier
        .clickable {
            action()
        }
        .padding(horizontal = 20.dp, vertical = 10.dp)
        .shadow(
            elevation = 5.dp,
            shape = RoundedCornerShape(20.dp),
            ambientColor = MaterialTheme.colorScheme.onBackground,
            spotColor = MaterialTheme.colorScheme.onBackground)
        .conditional(isSelected) {
                this.border(2.dp, color, RoundedCornerShape(20.dp))
        }
        .background(MaterialTheme.colorScheme.background)
        .padding(15.dp)
    ) {
        // SpaceBetween pins the title to the left and the price to the right, whatever their
        // lengths.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, fontSize = 27.sp, fontWeight = FontWeight.Bold)
            Text(text = price, fontWeight = FontWeight.Bold)
        }
    }
}
