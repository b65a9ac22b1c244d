/*
 * Builds the app's root Compose UI. MyApp fills the screen with a themed Surface, runs one-off
 * startup work in a LaunchedEffect, and hosts MyAppNavHost. MyAppNavHost maps each route to a
 * screen and hands each screen the shared view models, database, navigation controller and storage
 * it needs. Two helpers support the screens: navigateIfSubscribed gates a route on subscription
 * state, and askForReviewIfNeeded asks for a review once enough sessions exist and records the
 * date it asked.
 */
@file:JvmName("MainActivityKt")

package eu.quatera.sporttracker

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import eu.quatera.sporttracker.database.LocationsRepository
import eu.quatera.sporttracker.database.SessionsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.extensions.toTimestamp
import eu.quatera.sporttracker.managers.FeedbackReviewManager
import eu.quatera.sporttracker.managers.StorageManager
import eu.quatera.sporttracker.viewmodels.SessionTrackingViewModel
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import eu.quatera.sporttracker.viewmodels.SubscriptionViewModel
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reads the subscription state's current value at the moment of the call. Non-subscribers are sent
 * to the benefits screen, so the requested route is never pushed for them.
 */
fun navigateIfSubscribed(subscriptionViewModel: SubscriptionViewModel, navController: NavHostController, route: String) {
    if (subscriptionViewModel.isSubscribed().value) {
        navController.navigate(route)
    } else {
        navController.navigate(SubscriptionBenefitsNav.route)
    }
}

fun askForReviewIfNeeded(sessionViewModel: SessionViewModel, reviewDate: Long?, context: Context, dataStorage: StorageManager) {
    // A null session list counts as 0 through orEmpty, so no prompt appears. With 2 sessions and
    // no stored review date, the prompt shows. Once a date is stored, a caller passing that
    // non-null date skips the prompt.
    if (sessionViewModel.sessions.value.orEmpty().size >= 2 && reviewDate == null) {
        FeedbackReviewManager.askForReview(context)
        // The save runs in GlobalScope, so it is not cancelled when the calling screen leaves
        // composition. If toTimestamp yields null, nothing is saved and reviewDate stays null, so
        // the prompt can be shown again later.
        GlobalScope.launch {
            Date().toTimestamp()?.let { dataStorage.saveReviewDate(it) }
        }
    }
}

@Composable
fun MyAppNavHost(
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    startDestination: String = SessionsList.route,
    sessionViewModel: SessionViewModel,
    sessionTrackingViewModel: SessionTrackingViewModel,
    database: SportsTrackerDatabase
) {
    // The cast requires this composition to be hosted in a ComponentActivity; any other context
    // throws ClassCastException.
    val activity = LocalContext.current as ComponentActivity
    // This is built in the composable body without remember, so each recomposition of MyAppNavHost
    // creates a new instance. The instance built in a given pass is shared by the details and
    // subscription screens.
    val subscriptionViewModel = SubscriptionViewModel(context = activity)
    val context = LocalContext.current
    val dataStorage = StorageManager(context)
    // The value starts as null until storage emits. Until then, the recording screen sees the
    // review date as unset.
    val reviewDate = dataStorage.getReviewDate.collectAsState(initial = null)

    // Routes using routeWithArgs declare typed arguments, and their screens read them from the
    // back-stack entry passed as it.
    NavHost(
        navController = controller,
        startDestination = startDestination,
        modifier = modifier
    ) {
        composable(SessionsList.route) {
            // Each screen function returns a composable that is immediately invoked with the
            // back-stack entry for its route.
            SessionsListContent(
                modifier,
                sessionViewModel,
                controller,
                sessionTrackingViewModel
            )(it)
        }

        // session details.
        composable(
            route = SessionDetails.routeWithArgs,
            arguments = SessionDetails.arguments
        ) {
            SessionDetailsEntryContent(database, modifier, sessionViewModel, controller, subscriptionViewModel)(it)
        }

        // Session recording screen
        composable(
            route = SessionRecording.route,
        ) {
            // Receives the review-date state, context and storage, the inputs askForReviewIfNeeded
            // takes.
            SessionRecordingEntryContent(sessionTrackingViewModel, controller, sessionViewModel,reviewDate,context,dataStorage)(it)
        }

        // Session full map screen.
        composable(
            route = SessionFullMap.routeWithArgs,
            arguments = SessionFullMap.arguments
        ) {
            SessionFullMapRoute(database, controller)(it)
        }

        // Session high speeds screen.
        composable(
            route = SessionHighSpeeds.routeWithArgs,
            arguments = SessionHighSpeeds.arguments
        ) {
            SessionHighSpeedsFullRoute(database, controller)(it)
        }

        // Session splits screen.
        composable(
            route = SessionSplits.routeWithArgs,
            arguments = SessionSplits.arguments
        ) {
            SessionSplitsFullRoute(sessionViewModel, database, controller)(it)
        }

        // Session notes screen.
        composable(
            route = SessionNotes.routeWithArgs,
            arguments = SessionNotes.arguments
        ) {
            SessionNotesRoute(database, sessionViewModel, controller)(it)
        }

        // Session horse gaits screen.
        composable(
            route = SessionHorseGaits.routeWithArgs,
            arguments = SessionHorseGaits.arguments
        ) {
            SessionHorseGaitsRoute(database, controller)(it)
        }

        // Session graphs screen.
        composable(
            route = SessionGraphs.routeWithArgs,
            arguments = SessionGraphs.arguments
        ) {
            SessionGraphsRoute(database, sessionViewModel, controller)(it)
        }

        // Subscription screen
        composable(
            route = SubscriptionNav.route
        ) {
            SubscriptionContent(subscriptionViewModel, controller)(it)
        }

        // Subscription benefits screen
        composable(
            route = SubscriptionBenefitsNav.route
        ) {
            // This benefits screen is where navigateIfSubscribed sends users who are not
            // subscribed.
            SubscriptionBenefitsContent(controller)(it)
        }

        // Choose sport screen.
        composable(
            route = ChooseSport.route
        ) {
            ChooseSportContent(controller, sessionTrackingViewModel)(it)
        }

        // Share session screen.
        composable(
            route = SessionShare.routeWithArgs,
            arguments = SessionShare.arguments
        ) {
            SessionShareEntryContent(sessionViewModel, controller)(it)
        }
    }
}

@Composable
fun MyApp(
        sessionViewModel: SessionViewModel,
        sessionTrackingViewModel: SessionTrackingViewModel,
        database: SportsTrackerDatabase
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        )
        {
            // This context is captured for the startup coroutine below.
            val context = LocalContext.current
            // One-off startup work; the database and repositories are created lazily
            LaunchedEffect(key1 = true) {
                // Key true never changes, so this block runs once per entry into composition. The
                // local database shadows the parameter and is opened only when a repository first
                // touches it. Both repositories share that one instance.
                val database by lazy { SportsTrackerDatabase.getDatabase(context) }
                val locationsRepository by lazy { LocationsRepository(database.locationDao()) }
                val sessionsRepository by lazy {
                    SessionsRepository(
                        database.sessionDao(),
                        database.locationDao()
                    )
                }
                startupEffect(context, locationsRepository, sessionsRepository)
            }
            // NavGraph - this provides a common view for all screens
            MyAppNavHost(
                sessionViewModel = sessionViewModel,
                sessionTrackingViewModel = sessionTrackingViewModel,
                database = database
            )
        }
    }
