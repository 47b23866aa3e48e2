/*
 * An intent handler that also acts as a parameter. It keeps its state in a private mutable flow
 * and exposes the flow read-only. Subclasses change it only through update.
 */
package com.evvivel.core.parameter

import com.evvivel.core.event.Message
import com.evvivel.core.event.PostMetadataIntentHandler
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class ParameterHolder<E: Message.Intent, S>(
    initialValue: S,
    messageType: KClass<E>
): PostMetadataIntentHandler<E>(messageType), Parameter<S> {
    private val _flow = MutableStateFlow(initialValue)
    override val flow: StateFlow<S> = _flow.asStateFlow()
    override val value: S
        get() = flow.value

    /**
     * StateFlow ignores an equal value, so collectors get nothing in that case.
     */
    protected fun update(value: S) {
        _flow.value = value
    }
}
