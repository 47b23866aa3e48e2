/*
 * Base Parameter of S whose subclasses get a coroutine scope built from the supplied context.
 */
package com.evvivel.core.parameter

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

public abstract class Projection<S>(
    coroutineContext: CoroutineContext
) : Parameter<S> {

    protected val projectionCoroutineScope: CoroutineScope = CoroutineScope(coroutineContext)

}
