/*
 * Carries an optional parent id and a current id as a coroutine context element.
 */
package com.evvivel.core.metadata

import kotlin.coroutines.CoroutineContext
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
public data class CallMetadata(
    val parentId: Uuid? = null,
    val currentId: Uuid = Uuid.random()
): CoroutineContext.Element {

    /**
     * Returning the single companion key lets coroutineContext[CallMetadataKey] retrieve this
     * element, and adding another CallMetadata replaces it.
     */
    public override val key: CoroutineContext.Key<*>
        get() = CallMetadataKey

    public companion object {

        public val CallMetadataKey: CoroutineContext.Key<CallMetadata> = object : CoroutineContext.Key<CallMetadata> {}
    }
}
