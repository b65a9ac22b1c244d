/*
 * Holds fixed, flavor-specific branding and store values as companion getters so callers read them
 * statically, e.g. the support address and app name used for feedback emails. Each getter returns
 * a literal; nothing changes at runtime.
 */
package eu.quatera.sporttracker.managers

class FlavorManger {
    companion object {

        val appNameFull: String
            get() {
                return "Horse Riding Tracker"
            }
        val appNameShort: String
            get() {
                return "Horse Riding"
            }
        val hashtag: String
            get() {
                return "#horseridingtracker"
            }
        val appWebsite: String
            get() {
                return "myapp.example"
            }
        val supportEmail: String
            get() {
                return "support@myapp.example"
            }
        val subscriptionProductId: String
            get() {
                return "<SUBSCRIPTION_PRODUCT_ID>"
            }
    }
}
