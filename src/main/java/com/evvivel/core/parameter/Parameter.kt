/*
 * A read-only view of observable state, where value is the flow's current state.
 */
package com.evvivel.core.parameter

import kotlinx.coroutines.flow.StateFlow

interface Parameter<S> {
    val value: S
        get() = flow.value
    val flow: StateFlow<S>
}
