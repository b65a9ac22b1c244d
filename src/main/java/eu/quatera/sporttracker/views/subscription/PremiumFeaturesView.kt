/*
 * Renders a Compose table comparing the Basic and Pro plans. It shows a bold title, then a header
 * row naming the two plan columns, then a fixed "Basic stats" row with a check in both columns.
 * After that it adds one row per entry in SubscriptionBenefitsManager.premiumFeatures, with a lock
 * under Basic and a check under Pro. The columns line up only because every row uses the same
 * fixed widths: 180 dp for the label and 50 dp for the Basic cell, so Pro always starts at 230 dp.
 */
package eu.quatera.sporttracker.views.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import eu.quatera.sporttracker.managers.SubscriptionBenefitsManager

@Composable
fun PremiumFeaturesView() {
    // Each entry is passed straight to Text as a row label; an empty list leaves only the title,
    // header and "Basic stats" rows.
    val premiumFeatures = SubscriptionBenefitsManager.premiumFeatures

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "Premium features",
            fontWeight = FontWeight.Bold,
            fontSize = 30.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(20.dp))

        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This 180 dp gap matches the label width below, so "Basic" and "Pro" sit over their
            // icon columns.
            Spacer(modifier = Modifier.width(180.dp))
            Text(text = "Basic",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.width(50.dp)
            )

            // The Pro cells have no width, so they take their content's size; changing 180 or 50
            // dp in one row alone misaligns the table.
            Text(text = "Pro",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp)
        }

        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(text = "Basic stats",
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                modifier = Modifier.width(180.dp)
            )

            Icon(
                imageVector = Icons.Filled.Done,
                contentDescription = "Done",
                modifier = Modifier.width(50.dp)
            )

            Icon(
                imageVector = Icons.Filled.Done,
                contentDescription = "Done")
        }

        for (f in premiumFeatures) {
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The 180 dp cap makes a long feature name wrap inside its cell instead of pushing
                // the icons right.
                Text(text = f,
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                    modifier = Modifier.width(180.dp)
                )

                // The contentDescription text is what accessibility services announce for this
                // icon.
                Icon(
                    imageVector = Icons.Outlined.Lock,
                    contentDescription = "Lock",
                    modifier = Modifier.width(50.dp)
                )

                Icon(
                    imageVector = Icons.Filled.Done,
                    contentDescription = "Done")
            }
        }
    }
}
