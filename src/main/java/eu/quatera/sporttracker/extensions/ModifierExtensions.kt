/*
 * Applies the modifier block only when the condition holds, otherwise returns the receiver
 * unchanged.
 */
package eu.quatera.sporttracker.extensions

import androidx.compose.ui.Modifier

fun Modifier.conditional(
    condition: Boolean,
    modifier: Modifier.() -> Modifier
): Modifier {
    return if(condition){
        then(modifier(Modifier))
    } else{
        this
    }
}
