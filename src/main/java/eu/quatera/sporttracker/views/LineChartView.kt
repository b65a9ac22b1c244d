/*
 * Draws a line chart with four value labels on its left and four time labels below. LineChartView
 * takes the y range from the points and places labels around LineChartLineView, which computes its
 * own x and y ranges and scales each point onto its canvas. The time labels come from the maxX
 * parameter, not from the points, so they match the plot only when maxX equals the largest point
 * x. Both functions need a non-empty points list.
 */
package eu.quatera.sporttracker.views

import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import eu.quatera.sporttracker.extensions.toTimeString

@Composable
fun LineChartView(
    modifier: Modifier = Modifier,
    points: List<PointF>,
    maxX: Long = 0,
    yFormatter: (Float) -> String,
    colors: List<Color>,
) {
    // minOf and maxOf throw NoSuchElementException on an empty list, so callers must pass at least
    // one point.
    val minY = points.minOf { it.y }
    val maxY = points.maxOf { it.y }

    Column(modifier = modifier) {
        // IntrinsicSize.Min lets the label column's fillMaxHeight match the chart's 200dp height,
        // so SpaceBetween spreads the labels from the top to the bottom of the plot.
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    yFormatter(maxY),
                    color = Color.LightGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // This label sits at three quarters of the range and the next at one quarter. For
                // example, minY 10 and maxY 30 give 25 and 15.
                Text(
                    yFormatter(minY + (maxY - minY) * 3 / 4f),
                    color = Color.LightGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    yFormatter(minY + (maxY - minY) / 4f),
                    color = Color.LightGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The empty text fills the bottom slot, keeping the other three spaced as quarters
                // of the height; minY itself gets no label.
                Text(
                    "",
                    color = Color.LightGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            LineChartLineView(points = points, colors = colors)
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                0L.toTimeString(),
                color = Color.LightGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            // This is Long integer division, so fractions are dropped. For example, maxX 10 gives
            // 2 here and 6 in the next label, not 2.5 and 7.5.
            Text(
                (maxX / 4).toTimeString(),
                color = Color.LightGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                (maxX / 4 * 3).toTimeString(),
                color = Color.LightGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                maxX.toTimeString(),
                color = Color.LightGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
fun LineChartLineView(
    modifier: Modifier = Modifier
        .height(200.dp)
        .fillMaxWidth(),
    points: List<PointF>,
    colors: List<Color>,
) {
    val minX = points.minOf { it.x }
    val maxX = points.maxOf { it.x }
    val minY = points.minOf { it.y }
    val maxY = points.maxOf { it.y }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Scale data points to canvas coordinates; the y axis is flipped so larger values are drawn higher
            val coordinatePoints = points.map {
                PointF(
                    MappingRanges.mapValueToDifferentRange(it.x, minX, maxX, 0f, size.width),
                    MappingRanges.mapValueToDifferentRange(it.y, minY, maxY, size.height, 0f)
                )
            }

            val path = Path()
            // Points join in list order: the first starts the path and each later one adds a
            // straight segment. Unsorted x values make the line double back.
            coordinatePoints.forEachIndexed { index, pointF ->
                if (index == 0) {
                    path.moveTo(pointF.x, pointF.y)
                } else {
                    path.lineTo(pointF.x, pointF.y)
                }
            }

            // The gradient runs top to bottom over the canvas, so the line's color follows its
            // height, not its x position. The gradient needs at least two colors, and the stroke
            // width is in pixels.
            drawPath(
                path = path,
                brush = Brush.verticalGradient(colors = colors),
                style = Stroke(5f)
            )
        }
    }
}
