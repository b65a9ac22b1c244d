/*
 * Supplies fixed text for a subscription offer: question-and-answer pairs, a list of feature
 * labels, and title-and-body quotes. Everything sits in companion properties with custom getters,
 * so callers read them without an instance. Each read builds a new array, and nothing is cached
 * between reads. Only the answers interpolate FlavorManger.supportEmail, so the other two
 * properties never vary from one read to the next.
 */
package eu.quatera.sporttracker.managers

/**
 * Has no state of its own and serves only as a namespace for its companion.
 */
class SubscriptionBenefitsManager {

    /**
     * Every getter here returns a fresh array. A caller that sorts or overwrites elements changes
     * only its own copy, and the next read starts from the literals again.
     */
    companion object {

        /**
         * Each pair is a question, then its answer. The array is built anew on each access, so
         * FlavorManger.supportEmail is read every time.
         */
        val questions: Array<Pair<String, String>>
            get() = arrayOf(
                Pair(
                    "Is my private data secure?",
                    "Yes, your location data does not leave your device and nobody besides you have access to it"
                ),
                Pair(
                    "How can I cancel my subscription?",
                    "You can cancel your subscription in Google Play."
                ),
                Pair(
                    "Does this subscription auto-renews?",
                    "To ensure easy access to all pro features this subscription renews automatically, you can cancel it in Google Play."
                ),
                Pair(
                    "Can I get a refund if I change my mind?",
                    "You can get a refund 30 days after purchase, to get a refund contact support: ${FlavorManger.supportEmail}"
                ),
                Pair(
                    "How can I get help?",
                    "Just write a message to ${FlavorManger.supportEmail}"
                ),
            )

        /**
         * Six plain labels in a fixed order. They carry no ids, so the text and the position are
         * the only way to tell entries apart.
         */
        val premiumFeatures: Array<String>
            get() = arrayOf(
                "Detaild maps",
                "High speeds",
                "Splits",
                "Horse gaits",
                "Notes",
                "Graphs",
            )

        /**
         * Six pairs, each with a short title first and the full quoted text second, the same
         * layout as questions. The texts are literals with no interpolation, and some of them run
         * to several hundred characters.
         */
        val appReviews: Array<Pair<String, String>>
            get() = arrayOf(
                Pair(
                    "Love love love",
                    "This app is amazing, no exaggeration, just a fact. Tracks the distance, speed and gate. The map is super accurate. Can’t recommend this app any more."
                ),
                Pair(
                    "Greatest thing ever",
                    "This is the greatest app ever. Even the free version of it is amazing, I don’t pay for subscriptions to apps but this might just have to be an exception. I am so curious to see what the pro membership offers as the free version is outstanding! I am so grateful to have stumbled across this app. I now have a new reason to remember to charge my Apple Watch!"
                ),
                Pair(
                    "Love it",
                    "It’s a great app. Tracks my time, speed and rout very well, even though I do trail in a very remote area. Love it!"
                ),
                Pair(
                    "Amazing support.",
                    "I have never been so happy with an app ever.  The developer is so amazing and welcomes improvements which I have a hard time improving perfect. I ride 3 times a week with my father who has PD. To be able to track our riding history not only is good for his confidence. It’s a very valuable tool for me to share with neurologists as well as his Physical Therapist. Never has an Apple app been so helpful in helping me  help someone who is so impacted by Parkinson’s.   I can say without hesitation. This app has changed our lives.  Thank you so much.  Words could never properly convey my gratitude to this app and to the developer who has rapidly replied to my emails.   ( no complaints. Only praises. ). THIS IS APP GOLD. EVERY FRIEND I HAVE RECOMMENDED APP TO HAS THANKED ME FOR LETTING THEM KNOW ABOUT IT"
                ),
                Pair(
                    "Horse riding app",
                    "Great horse riding app to use to track your rides."
                ),
                Pair(
                    "Good tracker",
                    "Keeps good track of everything!!"
                ),
            )
    }
}
